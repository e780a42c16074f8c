/*
 * Factory that returns a new ResponseParser2 on each createParser call.
 */
package unnamed;

public class ResponseParserFactory implements StreamParserFactory<SuggestResponse> {
	@Override
	public StreamParser<SuggestResponse> createParser() {
		return new ResponseParser2();
	}
}
