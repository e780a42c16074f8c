/*
 * Rewrites the link spans of a TextView's text. replaceUrlSpans swaps every URL span for a
 * clickable span that forwards clicks and drawing to one shared span, and applyStylesToLinks lays
 * the given styles over the first link only and removes its URL span. Both work on a copy of the
 * current text and set that copy back on the view.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public class LinkSpans {

  public static void replaceUrlSpans(TextView view, final ClickableSpan span) {
    // LinkMovementMethod is what delivers taps to ClickableSpans; without it the new spans draw
    // but never receive onClick.
    view.setMovementMethod(LinkMovementMethod.getInstance());
    CharSequence text = view.getText();
    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
    int length = text.length();
    URLSpan[] spans = spannableBuilder.getSpans(0, length, URLSpan.class);
    for (URLSpan s : spans) {
      // The range is read from the URL span before that span is removed; it is unavailable
      // afterwards. A span object holds one range, so each link gets its own span that defers to
      // the given one.
      spannableBuilder.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          // Every link forwards to the same span with only the widget, so that span cannot tell
          // which link was tapped.
          span.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          span.updateDrawState(ds);
        }
      }, spannableBuilder.getSpanStart(s),
          spannableBuilder.getSpanEnd(s), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      spannableBuilder.removeSpan(s);
    }
    view.setText(spannableBuilder);
  }

  public static void applyStylesToLinks(TextView view, CharacterStyle... styles) {
    CharSequence text = view.getText();
    SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
    URLSpan[] spans = spannableBuilder.getSpans(0, text.length(), URLSpan.class);
    // With no URL span the view is left untouched, not even reset to the copy.
    if (spans.length == 0) {
      return;
    }
    URLSpan span = spans[0];
    for (CharacterStyle style : styles) {
      // Later URL spans keep their link behavior, and no movement method is set here; each style
      // object is attached once, so it covers only this range.
      spannableBuilder.setSpan(style, spannableBuilder.getSpanStart(span),
          spannableBuilder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    spannableBuilder.removeSpan(span);
    view.setText(spannableBuilder);
  }

}
