package com.yandex.metrica.impl;

import com.yandex.metrica.impl.core.UnusedPlaceholder;

/**
 * Posted sticky on the EventBus when a thread dies uncaught.
 */
public class ExceptionEvent extends UnusedPlaceholder {
}
