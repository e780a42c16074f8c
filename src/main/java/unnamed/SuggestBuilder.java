/*
 * Chainable setters for cursor position and query text, from which the suggest request is built.
 */
package unnamed;

public interface SuggestBuilder extends RequestProvider<SuggestResponse> {

    SuggestBuilder withPosition(int position);

    SuggestBuilder withPart(String part);

}
