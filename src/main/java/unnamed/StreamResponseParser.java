/*
 * Reads a response stream into text and hands that text to SafeBrowsingParser, passing the
 * parser's result through unchanged. A null stream, empty text or an IOException while reading
 * each yield ParseResult.EMPTY instead of reaching the parser.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

class StreamResponseParser implements Mapper<InputStream, ParseResult> {

	private final SafeBrowsingParser responseParser;
	private final StreamReader streamReader;

	StreamResponseParser(SafeBrowsingParser responseParser, StreamReader streamReader) {
		this.responseParser = responseParser;
		this.streamReader = streamReader;
	}

	@Override
	public ParseResult map(InputStream input) {
		if (input == null) {
			return ParseResult.EMPTY;
		}

		String message;

		try {
			message = streamReader.readStream(input);

			if (TextUtils.isEmpty(message)) {
				Logger.log("Fail read input stream response.");
				return ParseResult.EMPTY;
			}

			return responseParser.parseResponse(message);
		} catch (IOException e) {
			Logger.log("Fail read SB response.", e);
			return ParseResult.EMPTY;
		}
	}

}
