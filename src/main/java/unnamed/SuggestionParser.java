/*
 * Adapts a StreamParser into the ResponseParser used for suggestions. A null result from the
 * reader becomes SuggestResponse.empty(), and a StreamParseException is wrapped in a
 * RequestException, while an IOException passes through unchanged. parse simply delegates to
 * readSuggestions.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class SuggestionParser implements ResponseParser<SuggestResponse> {
    @Override
    public SuggestResponse parse(InputStream in) throws IOException, RequestException {
        return readSuggestions(in);
    }

    private final StreamParser<SuggestResponse> reader;

    public SuggestionParser(StreamParser<SuggestResponse> reader) {
        this.reader = reader;
    }

    public SuggestResponse readSuggestions(InputStream in) throws IOException, RequestException {
        try {
            SuggestResponse response = reader.parse(in);
            return response == null
                    ? SuggestResponse.empty()
                    : response;
        } catch (StreamParseException e) {
            throw new RequestException(e);
        }
    }
}
