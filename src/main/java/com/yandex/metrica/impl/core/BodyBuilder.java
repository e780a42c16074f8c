/*
 * Serialises one Report and the sender's sequence position into UTF-8 JSON bytes.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.impl.Report;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Body of a diagnostic upload: the report as JSON with the next number of the sender's sequence.
 */
public class BodyBuilder {

    private final Report report;
    private final SequenceProvider sequenceProvider;

    BodyBuilder(Report report, SequenceProvider sequenceProvider) {
        this.report = report;
        this.sequenceProvider = sequenceProvider;
    }

    public byte[] build() {
        // Each build call takes the next sequence position, so building twice gives two bodies
        // with different sequence fields.
        SequenceProvider.Sequence sequence = sequenceProvider.next();
        // A HashMap gives no fixed key order, so the order of keys in the JSON output is not fixed
        // either.
        Map<String, Object> body = new HashMap<>();
        body.put("sequence_start", sequence.start);
        body.put("sequence_time", sequence.current);
        body.put("sequence_number", sequence.count);
        body.put("type", report.getType());
        body.put("name", report.getName());
        body.put("value", report.getValue());
        return new JSONObject(body).toString().getBytes(StandardCharsets.UTF_8);
    }

    public static class Factory {
        /**
         * Only the report and the sequence provider reach the builder.
         */
        public BodyBuilder create(Report report, DiagnosticRequestConfig config, SequenceProvider sequenceProvider) {
            return new BodyBuilder(report, sequenceProvider);
        }
    }
}
