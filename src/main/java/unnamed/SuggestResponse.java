/*
 * Holds a parsed suggest answer: its text, ranges, facts, an optional correction and a header.
 * Correction and Header extend Item, a key and value pair, while Fact and Range extend Suggestion,
 * a text with a score. empty() returns one shared instance for the case with nothing to show.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class SuggestResponse implements ApiResponse {

    /**
     * Shared by every empty() call: empty text and range list, with correction, header and facts
     * all null, so getFacts can return null.
     */
    private static final SuggestResponse EMPTY = new SuggestResponse("", Collections.<Range>emptyList(), null, null, null);
    private final Correction correction;
    private final Header header;
    private final String text;
    private final List<Range> ranges;
    private final List<Fact> facts;

    public SuggestResponse(String text, List<Range> ranges, Correction correction, Header header, List<Fact> facts) {
        this.text = text;
        this.ranges = ranges;
        this.correction = correction;
        this.header = header;
        this.facts = facts;
    }

    public Correction getCorrection() {
        return correction;
    }

    public List<Fact> getFacts() {
        return facts;
    }

    static SuggestResponse empty() {
        return EMPTY;
    }

    public static class Header extends Item {
        public Header(String key, String value) {
            super(key, value);
        }
    }

    public static class Correction extends Item {

        private final String corrected;
        private final String original;

        public Correction(String key, String value, String corrected, String original) {
            super(key, value);
            this.corrected = corrected;
            this.original = original;
        }

        public String getCorrected() {
            return corrected;
        }

        public String getOriginal() {
            return original;
        }

        /**
         * The title is the Item value, not the corrected text.
         */
        public String getTitle() {
            return getValue();
        }
    }

    public static class Item {
        private final String key;
        private final String value;

        public Item(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Fact extends Suggestion {

        private final String label;

        public Fact(String text, double score, String label) {
            super(text, score);
            this.label = label;
        }
    }

    public static class Range extends Suggestion {
        private final int start;
        private final int end;

        public Range(String text, double score, int start, int end) {
            super(text, score);
            this.start = start;
            this.end = end;
        }
    }

    public static class Suggestion {
        private final String text;
        private final double score;

        public Suggestion(String text, double score) {
            this.text = text;
            this.score = score;
        }

        public String getText() {
            return text;
        }

    }
}
