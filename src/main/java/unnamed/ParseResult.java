/*
 * Collapses ten category lists into one code by priority: the first non-empty group, in the order
 * malware, fraud, unwanted, browser attack or payment, then the other listed categories, decides
 * the code. EMPTY and DEFAULT are separate instances with the same code, so identity tells them
 * apart while getCode cannot.
 */
package unnamed;

import java.util.List;

/**
 * The safe-browsing verdict as a threat code for SecurityErrorFactory: 0 safe, 1 malware, 2 fraud,
 * 3 unwanted software, 5 browser attack or payment fraud, 4 another listed category, 7 no verdict.
 */
final class ParseResult {

    /**
     * No response could be read.
     */
    static final ParseResult EMPTY = new ParseResult(7);
    /**
     * The response could not be parsed.
     */
    static final ParseResult DEFAULT = new ParseResult(7);

    private final int code;

    private ParseResult(int code) {
        this.code = code;
    }

    ParseResult(List<String> malware, List<String> fraud, List<String> hash, List<String> spam,
                List<String> promo, List<String> content, List<String> porno, List<String> unwanted,
                List<String> mitb, List<String> payment) {
        // All ten lists must be non-null. Example: empty malware but non-empty fraud and spam
        // gives 2, because fraud is tested before the other-category group.
        if (!malware.isEmpty()) {
            code = 1;
        } else if (!fraud.isEmpty()) {
            code = 2;
        } else if (!unwanted.isEmpty()) {
            code = 3;
        } else if (!mitb.isEmpty() || !payment.isEmpty()) {
            code = 5;
        } else if (!hash.isEmpty() || !spam.isEmpty() || !promo.isEmpty() || !content.isEmpty() || !porno.isEmpty()) {
            code = 4;
        } else {
            code = 0;
        }
    }

    int getCode() {
        return code;
    }
}
