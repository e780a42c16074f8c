/*
 * Turns a raw response body into a status and a JSON object. Malformed JSON comes back as
 * PARSE_ERROR instead of being thrown.
 */
package com.yandex.metrica.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads a response body as a UTF-8 JSON object.
 */
public class ResponseParser {

    public ParsedResponse parse(byte[] body) {
        try {
            // A body that is valid JSON but not an object, such as "[1]", also gives PARSE_ERROR.
            return new ParsedResponse(ParsedResponse.Status.OK, new JSONObject(new String(body, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            return new ParsedResponse(ParsedResponse.Status.PARSE_ERROR, null);
        }
    }

    /**
     * Immutable. The json field is set only together with the OK status.
     */
    public static class ParsedResponse {

        public enum Status {
            OK, PARSE_ERROR
        }

        private final Status status;
        private final JSONObject json;

        ParsedResponse(Status status, JSONObject json) {
            this.status = status;
            this.json = json;
        }

        public Status getStatus() {
            return status;
        }

        /**
         * Null unless the status is OK.
         */
        public JSONObject getJson() {
            return json;
        }
    }
}
