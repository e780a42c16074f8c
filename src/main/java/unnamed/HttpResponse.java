/*
 * Immutable holder built from a raw status code, a content type header and a body stream. The
 * header is normalized once, in the ContentType constructor, so later isSupported checks don't
 * depend on the header's case.
 */
package unnamed;

import java.io.InputStream;
import java.util.Locale;

/**
 * Status, content type and body of a response, as AsyncRequest's validator sees them.
 */
final class HttpResponse {

    private final int statusCode;
    private final ContentType contentType;
    /**
     * Held as given; this class never reads, wraps or closes the stream.
     */
    private final InputStream body;

    HttpResponse(int statusCode, String contentType, InputStream body) {
        this.statusCode = statusCode;
        this.contentType = new ContentType(contentType);
        this.body = body;
    }

    int getStatusCode() {
        return statusCode;
    }

    ContentType getContentType() {
        return contentType;
    }

    InputStream getBody() {
        return body;
    }

    static final class ContentType {

        private final String mimeType;

        ContentType(String value) {
            // Lower-cased with a fixed locale so case mapping does not vary by device locale; a
            // null header becomes empty, which isSupported rejects. Example: "Text/HTML;
            // charset=UTF-8" becomes "text/html; charset=utf-8" and matches the "text/" prefix.
            mimeType = value != null ? value.toLowerCase(Locale.US) : "";
        }

        /**
         * JSON and text bodies are supported.
         */
        boolean isSupported() {
            return mimeType.startsWith("application/json") || mimeType.startsWith("text/");
        }
    }
}
