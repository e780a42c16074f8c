package com.yandex.browser.lite;

import unnamed.BaseFileProvider;

/**
 * Adds nothing to BaseFileProvider; all behaviour is inherited.
 */
public class FileProvider extends BaseFileProvider {
}
