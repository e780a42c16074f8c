/*
 * Sends suggest requests through HttpRequestFactory to a StandInServer and checks the parsed
 * texts. It covers a plain body, a gzip body that must be unwrapped, and a not-found path that
 * must raise BadResponseCodeException. The helper builds an anonymous HttpRequest2 whose uri,
 * method, headers and parser the executor reads. It then flattens the resulting facts into their
 * texts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpRequestTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void plainBodyIsParsed() throws Exception {
        // accept-encoding identity asks for an uncompressed body.
        assertEquals(List.of("cat", "cat online", "cat wiki"), suggestions("/suggest/suggest-endings?part=cat",
                Collections.singletonMap("accept-encoding", "identity")));
    }

    @Test
    public void gzipBodyIsUnwrapped() throws Exception {
        // With no headers the response is gzip-compressed, and the request must unwrap it before
        // parsing.
        assertEquals(List.of("dog", "dog online", "dog wiki"), suggestions("/suggest/suggest-endings?part=dog", null));
    }

    @Test(expected = BadResponseCodeException.class)
    public void notFoundThrows() throws Exception {
        // /nothing does not exist on the server, and the expected attribute makes the thrown
        // exception the passing outcome.
        suggestions("/nothing", null);
    }

    private List<String> suggestions(final String path, final Map<String, String> headers) throws Exception {
        SuggestResponse response = new HttpRequestFactory<SuggestResponse>(false).create().execute(
                new HttpRequest2<SuggestResponse>() {
                    @Override
                    public Uri getUri() {
                        return Uri.parse(server.url(path));
                    }

                    @Override
                    public String getMethod() {
                        return "GET";
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        // May be null, as the gzip and not-found tests pass.
                        return headers;
                    }

                    @Override
                    public ResponseParser<SuggestResponse> getParser() {
                        // A fresh parser for each request, wrapping the factory's base parser in
                        // SuggestionParser.
                        return new SuggestionParser(new ResponseParserFactory().createParser());
                    }
                });
        List<String> texts = new ArrayList<>();
        for (SuggestResponse.Fact fact : response.getFacts()) {
            texts.add(fact.getText());
        }
        return texts;
    }
}
