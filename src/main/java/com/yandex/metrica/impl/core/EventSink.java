/*
 * Declares a single validation callback applied to values of type T.
 */
package com.yandex.metrica.impl.core;

/**
 * Checks a value; throws ReportException when it is not acceptable.
 */
public interface EventSink<T> {

    void validate(T value);
}
