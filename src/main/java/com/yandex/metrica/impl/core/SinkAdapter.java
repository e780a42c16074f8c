/*
 * Adapts a Rule, which reports a problem as a returned message, to an EventSink, which reports it
 * by throwing. validate returns silently when the rule returns null.
 */
package com.yandex.metrica.impl.core;

/**
 * Turns a rule's complaint into a ReportException.
 */
public class SinkAdapter<T> implements EventSink<T> {

    private final Rule<T> rule;

    public SinkAdapter(Rule<T> rule) {
        this.rule = rule;
    }

    @Override
    public void validate(T value) {
        String error = rule.check(value);
        if (error != null) {
            throw new ReportException(error);
        }
    }

    /**
     * Returns null for an acceptable value, otherwise what is wrong with it.
     */
    public interface Rule<T> {
        String check(T value);
    }
}
