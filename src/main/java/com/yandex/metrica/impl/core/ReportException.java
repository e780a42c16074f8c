/*
 * Unchecked, so reporter methods can throw it without declaring it.
 */
package com.yandex.metrica.impl.core;

/**
 * A call was given an argument the library cannot report.
 */
public class ReportException extends RuntimeException {

    public ReportException(String message) {
        super(message);
    }
}
