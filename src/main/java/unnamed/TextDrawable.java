/*
 * Draws a centered title, and optionally a subtitle, over the rounded background. Text is laid out
 * only in onBoundsChange, which builds layouts as wide as the bounds minus padding and stores
 * their offsets. draw then translates to each offset. Before the first bounds change, only the
 * background appears. Without a subtitle the title is centered vertically. With one, the title
 * sits near the top padding and the subtitle against the bottom padding.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Locale;

public class TextDrawable extends RoundedDrawable {
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Point titleOffset = new Point();
    private final Point subtitleOffset = new Point();
    private TextSpec titleSpec;
    private TextSpec subtitleSpec;
    private Layout titleLayout;
    private Layout subtitleLayout;
    /**
     * setPadding stores the caller's Rect and does not re-lay out, so padding must be set before
     * the bounds change.
     */
    private Rect padding = new Rect();

    /**
     * Both specs must be non-null, because applyStyle reads their fields here.
     */
    public TextDrawable(TextSpec title, TextSpec subtitle) {
        titleSpec = title;
        subtitleSpec = subtitle;

        applyStyle(titlePaint, titleSpec);
        applyStyle(subtitlePaint, subtitleSpec);
    }

    /**
     * The parameter shadows the title paint field, and it styles whichever paint is passed in.
     */
    private void applyStyle(TextPaint titlePaint, TextSpec spec) {
        titlePaint.setColor(spec.color);
        titlePaint.setTextSize(spec.textSize);
        titlePaint.setTypeface(spec.typeface);
    }

    public void setPadding(Rect padding) {
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (titleLayout != null) {
            drawLayout(canvas, titleLayout, titleOffset);
        }
        if (subtitleLayout != null) {
            drawLayout(canvas, subtitleLayout, subtitleOffset);
        }
    }

    private void drawLayout(Canvas canvas, Layout layout, Point offset) {
        // Saving and restoring keeps each translation from leaking into the next layout or the
        // caller's canvas.
        int restoreCount = canvas.save();
        canvas.translate(offset.x, offset.y);
        layout.draw(canvas);
        canvas.restoreToCount(restoreCount);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // A null subtitle text and an empty one both count as absent.
        boolean hasSubText = !TextUtils.isEmpty(subtitleSpec.text);
        boolean alignCenter = !hasSubText;

        layoutTitle(bounds, alignCenter);
        if (hasSubText) {
            layoutSubtitle(bounds);
        }
    }

    private void layoutTitle(Rect rectBounds, boolean alignCenter) {
        titleLayout = StaticLayoutCompat
                .create(titleSpec.text, titlePaint, Layout.Alignment.ALIGN_CENTER, getTextWidth(),
                        titleSpec.lineSpacing);
        // The x offset is just the left padding, because the layout is already as wide as the text
        // area and centers its lines itself.
        titleOffset.x = padding.left;
        // computeTitleY reads titleLayout when aligning to the top, so the layout is built first.
        // Example: center 50, layout height 40 and descent 5 give a top of 50 - 20 - 5 = 25.
        titleOffset.y =
                computeTitleY(rectBounds, alignCenter) - titleLayout.getHeight() / 2 - (int) titlePaint.descent();
    }

    private int computeTitleY(Rect bounds, boolean alignCenter) {
        if (alignCenter) {
            return bounds.centerY();
        } else {
            int lineCount = titleLayout.getLineCount();
            int textHeight = titleLayout.getHeight();
            // Example: 2 lines, height 60 and spacing 1 give 30, so the result is padding.top +
            // 15.
            float lineHeight = (float) textHeight / lineCount * titleSpec.lineSpacing;
            return padding.top + (int) lineHeight / 2;
        }
    }

    private void layoutSubtitle(Rect bounds) {
        subtitleLayout = StaticLayoutCompat
                .create(subtitleSpec.text, subtitlePaint, Layout.Alignment.ALIGN_CENTER,
                        getTextWidth(), subtitleSpec.lineSpacing);
        // Example: height 100, bottom padding 8 and a 20-high layout put its top at 72.
        subtitleOffset.y = bounds.height() - (padding.bottom + subtitleLayout.getHeight());
        subtitleOffset.x = padding.left;
    }

    /**
     * getBounds already holds the new bounds inside onBoundsChange. Example: width 100 with 8
     * padding on each side gives 84.
     */
    private int getTextWidth() {
        return getBounds().width() - padding.left - padding.right;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "TextDrawable{main text='%s', sub text='%s'}",
                titleSpec.text, subtitleSpec.text);
    }

    public static class TextSpec {
        public final String text;
        public final int textSize;
        public final int color;
        public final Typeface typeface;
        public final int lineSpacing;

        public TextSpec(String text, int textSize, int color, Typeface typeface, int lineSpacing) {
            this.text = text;
            this.textSize = textSize;
            this.color = color;
            this.typeface = typeface;
            this.lineSpacing = lineSpacing;
        }

        /**
         * The short constructor uses a line spacing of 1.
         */
        public TextSpec(String text, int textSize, int color, Typeface typeface) {
            this(text, textSize, color, typeface, 1);
        }
    }
}
