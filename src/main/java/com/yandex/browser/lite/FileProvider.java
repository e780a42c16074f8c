package com.yandex.browser.lite;

/**
 * Adds nothing to the support library's FileProvider; all behaviour is inherited.
 */
public class FileProvider extends android.support.v4.content.FileProvider {
}
