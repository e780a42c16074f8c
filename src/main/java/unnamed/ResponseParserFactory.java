package unnamed;

/**
 * Each call returns a new ResponseParser2.
 */
public class ResponseParserFactory implements ParserFactory<SuggestResponse> {
	@Override
	public StreamParser<SuggestResponse> createParser() {
		return new ResponseParser2();
	}
}
