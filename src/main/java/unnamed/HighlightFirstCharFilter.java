/*
 * Colours the first character of any non-empty incoming text with a fixed foreground colour and
 * returns that as the replacement; empty input returns null, which keeps the source unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the first character of the entered text.
 */
public class HighlightFirstCharFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        if (!TextUtils.isEmpty(source)) {
            Spannable spannable = null;
            if (source instanceof Spannable) {
                spannable = (Spannable) source;
            } else {
                spannable = new SpannableString(source);
            }

            Spannable result = spannable;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(-57316);
            // The span covers index 0 to 1 of the whole source, not of start to end; a Spannable
            // source receives the span on that same object.
            result.setSpan(colorSpan, 0, 1, 33);
            return result;
        } else {
            return null;
        }
    }
}
