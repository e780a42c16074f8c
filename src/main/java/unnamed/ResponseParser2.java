/*
 * Parses a suggestion response from a JSON stream into a SuggestResponse with Android's
 * JsonReader. readBody walks the top-level array in order: an ignored string, the query, an array
 * of places, any number of tagged nav or fact arrays, then an optional object holding suggestions.
 * Helpers use skipUntil and seekName to pass over tokens they do not read, so extra fields are
 * ignored.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResponseParser2 implements StreamParser<SuggestResponse> {

	@Override
	public SuggestResponse parse(final InputStream response) throws IOException, StreamParseException {
		return readResponse(response);
	}

	public SuggestResponse readResponse(final InputStream response) throws IOException, StreamParseException {
		// The stream is decoded as UTF-8, and the finally block closes the reader even when
		// parsing throws.
		final JsonReader reader = new JsonReader(new InputStreamReader(response, "UTF-8"));

		try {
			return readBody(reader);
		} finally {
			reader.close();
		}
	}

	private SuggestResponse.Correction readNav(final JsonReader reader) throws IOException {
		final String tremlUrl = reader.nextString();
		final String oraignalQuery = reader.nextString();
		final String correctedQuery = reader.nextString();
		final String url = reader.nextString();

		return new SuggestResponse.Correction(tremlUrl, oraignalQuery, correctedQuery, url);
	}

	private SuggestResponse.Header readFact(final JsonReader reader) throws IOException {
		final String tremlUrl = reader.nextString();
		final String originalQuery = reader.nextString();

		return new SuggestResponse.Header(tremlUrl, originalQuery);
	}

	private List<SuggestResponse.Fact> readSuggestions(final JsonReader reader) throws IOException {
		// The reader stays inside the object. seekName has consumed members up to the suggestions
		// value, or all members when there is none, which gives an empty list.
		if (!seekName(reader, "suggestions")) {
			return Collections.emptyList();
		}

		final List<SuggestResponse.Fact> s = new ArrayList<>();

		reader.beginArray();
		while (reader.hasNext()) {
			// Non-array entries are skipped. Each array entry is [query, rank, optional object
			// with src, ...].
			if (reader.peek() != JsonToken.BEGIN_ARRAY) {
				reader.skipValue();
			} else {
				reader.beginArray();
				final String query = reader.nextString();
				final double rankValue = reader.nextDouble();
				String src = "";

				if (reader.peek() == JsonToken.BEGIN_OBJECT) {
					reader.beginObject();
					if (seekName(reader, "src")) {
						src = reader.nextString();
					}
					// Drops the members after src and then any trailing array items, so each entry
					// leaves the reader after its closing bracket.
					skipUntil(reader, JsonToken.END_OBJECT);
					reader.endObject();
				}
				skipUntil(reader, JsonToken.END_ARRAY);
				reader.endArray();

				s.add(new SuggestResponse.Fact(query, rankValue, src));
			}
		}
		reader.endArray();

		return s;
	}

	private SuggestResponse.Range readPlace(final JsonReader reader) throws IOException {
		reader.beginArray();
		final String name = reader.nextString();
		final double latitude = reader.nextDouble();
		int next = 0;
		int prev = 0;

		if (reader.peek() == JsonToken.BEGIN_OBJECT) {
			reader.beginObject();
			// next and prev stay 0 when there is no object or no tpah member; only the first two
			// integers of tpah are read.
			if (seekName(reader, "tpah")) {
				reader.beginArray();
				next = reader.nextInt();
				prev = reader.nextInt();
				skipUntil(reader, JsonToken.END_ARRAY);
				reader.endArray();
			}
			skipUntil(reader, JsonToken.END_OBJECT);
			reader.endObject();
		}

		skipUntil(reader, JsonToken.END_ARRAY);
		reader.endArray();

		return new SuggestResponse.Range(name, latitude, next, prev);
	}

	private List<SuggestResponse.Range> readPlaces(final JsonReader reader) throws IOException {
		final List<SuggestResponse.Range> s = new ArrayList<>();

		while (reader.hasNext()) {
			// Called inside the places array, which readBody opens and closes; non-array elements
			// are skipped.
			if (reader.peek() != JsonToken.BEGIN_ARRAY) {
				reader.skipValue();
			} else {
				s.add(readPlace(reader));
			}
		}

		return s;
	}

	/**
	 * Skips whole values until the next token is c or the document ends. It does not consume c, so
	 * callers follow with endArray or endObject.
	 */
	private void skipUntil(final JsonReader reader, final JsonToken c) throws IOException {
		for (;;) {
			final JsonToken token = reader.peek();
			if (token == c || token == JsonToken.END_DOCUMENT)
				break;
			reader.skipValue();
		}
	}

	/**
	 * Consumes names and skips their values until one equals name. On true the reader sits before
	 * that value; on false no members are left.
	 */
	private boolean seekName(final JsonReader reader, final String name) throws IOException {
		while (reader.hasNext()) {
			if (reader.nextName().equals(name)) return true;
			reader.skipValue();
		}

		return false;
	}

	private SuggestResponse readBody(final JsonReader reader) throws IOException {
		reader.beginArray();
		// The first element of the top-level array is read and discarded.
		reader.nextString();
		final String query = reader.nextString();

		reader.beginArray();

		final List<SuggestResponse.Range> places = readPlaces(reader);
		reader.endArray();

		SuggestResponse.Correction nav = null;
		SuggestResponse.Header fact = null;

		while (reader.peek() == JsonToken.BEGIN_ARRAY) {
			reader.beginArray();

			final String name = reader.nextString();

			// Only the first nav and the first fact are parsed. Later duplicates and unknown tags
			// are skipped whole by skipUntil below.
			switch (name) {
				case "nav":
					if (null == nav) {
						nav = readNav(reader);
					}
					break;
				case "fact":
					if (null == fact) {
						fact = readFact(reader);
					}
					break;
			}

			skipUntil(reader, JsonToken.END_ARRAY);
			reader.endArray();
		}

		// Stays null when no trailing object exists, but becomes an empty list when the object
		// lacks suggestions.
		List<SuggestResponse.Fact> s = null;

		if (reader.peek() == JsonToken.BEGIN_OBJECT) {
			reader.beginObject();

			s = readSuggestions(reader);

			skipUntil(reader, JsonToken.END_OBJECT);
			reader.endObject();
		}
		return new SuggestResponse(query, places, nav, fact, s);
	}
}
