/*
 * Builds the tile drawable for a URL. It is either the thumbnail bitmap in a rounded, scaled
 * drawable or a two-line text drawable made from the host and title. The bitmap and background
 * color are resolved first, the font color is derived from the background, and padding and corner
 * radius come from dimension resources. The text layout depends on whether the URL has a path:
 * with a path, the title goes on the large line and the host on the small one; without a path, the
 * first host label goes on the large line and the rest of the host below it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

import javax.inject.Inject;

public class ThumbnailDrawableFactory {
    private final Context context;
    private final Resources resources;
    private final DashboardManager palette;
    private final Typeface typeface;

    @Inject
    public ThumbnailDrawableFactory(Context context, DashboardManager localPaletteUnusedAndLeakingContext) {
        this.context = context;
        this.resources = this.context.getResources();
        this.palette = localPaletteUnusedAndLeakingContext;

        Typeface typeFaceResult = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        // Falls back to the bold default typeface if the medium sans-serif family cannot be
        // created.
        this.typeface = typeFaceResult == null ? Typeface.create(Typeface.DEFAULT, Typeface.BOLD) : typeFaceResult;
    }

    public Drawable createDrawable(String url, String title, boolean hasThumb, UnifiedUrlRef ref, BitmapResolver thumbProvider) {
        Bitmap thumb = loadBitmap(ref, thumbProvider);
        // Returns the background color for the tile.
        int color = resolveSize(ref, thumbProvider, thumb);
        int fontColor = DashboardUtils.getThumbFontColor(context, color);

        final int padding = getDimen(DimenResourceIds.Dimens.lbro_thumbnails_padding);
        final int paddingBottom = getDimen(DimenResourceIds.Dimens.lbro_thumbnails_bottom_padding);

        // The bitmap is used only when it exists and either hasThumb is set or the URL has no
        // path; a URL with a path and hasThumb false gets the text tile even if a bitmap exists.
        final boolean showThumb = thumb != null && (hasThumb || !UrlUtils2.hasPath(url));

        if (showThumb) {
            ScaledBitmapDrawable scaledBitmapDrawable = new ScaledBitmapDrawable(context, thumb);
            scaledBitmapDrawable.setMargin(padding);
            scaledBitmapDrawable.setColor(color);
            scaledBitmapDrawable.setRadius(getDimen(DimenResourceIds.Dimens.lbro_thumbnails_corner_radius));
            return scaledBitmapDrawable;
        } else {
            Pair<TextDrawable.TextSpec, TextDrawable.TextSpec> specs = createTextPair(url, title, fontColor);
            TextDrawable textDrawable = new TextDrawable(specs.first, specs.second);
            textDrawable.setPadding(new Rect(padding, padding, padding, paddingBottom));
            textDrawable.setColor(color);
            textDrawable.setRadius(getDimen(DimenResourceIds.Dimens.lbro_thumbnails_corner_radius));
            return textDrawable;
        }
    }

    /**
     * normalizeText gives the host without its mobile prefix, and measureText gives its level
     * count, which is lowered by one for mobile hosts so the two match. The last TextSpec argument
     * is 2 in the path case and 1 in the host case.
     */
    private Pair<TextDrawable.TextSpec, TextDrawable.TextSpec> createTextPair(String url, String title, int fontColor) {
        String domainName = normalizeText(url);
        int domainLength = measureText(url);
        TextDrawable.TextSpec firstSpec;
        String secondText;
        int secondSize;
        int firstSize;

        if (UrlUtils2.hasPath(url)) {
            secondText = trimOrEmpty(title);
            firstSize = 2;
            secondSize = getShortSubTextSize(secondText);
        } else {
            firstSize = 1;
            secondText = getDisplayName(domainName, domainLength);
            secondSize = getSubTextSizeByLength(secondText);
            // Example: the host news.example.com with 3 levels gives news on the large line and
            // example.com on the small one.
            domainName = stripPrefix(domainName, domainLength, secondText);
        }
        firstSpec = new TextDrawable.TextSpec(secondText, secondSize, fontColor, typeface, firstSize);

        TextDrawable.TextSpec secondSpec = new TextDrawable.TextSpec(domainName, getSubTextSize(), fontColor, Typeface.DEFAULT);
        return new Pair<>(firstSpec, secondSpec);
    }

    /**
     * Drops the first label and its dot when there are more than two levels; otherwise the small
     * line is empty.
     */
    private String stripPrefix(String domainName, int domainLength, String domainPart) {
        return domainLength > 2 ? domainName.substring(domainPart.length() + 1) : "";
    }

    /**
     * With two levels or fewer, a first label of 3 characters or less shows the whole host:
     * abc.com shows abc.com, while example.com shows example.
     */
    private String getDisplayName(String domainName, int domainLength) {
        String domainPart = domainName.split("\\.")[0];
        return domainLength > 2 || domainPart.length() > 3 ? domainPart : domainName;
    }

    private static int measureText(String url) {
        String host = trimOrEmpty(UrlUtils.getHostFromUrl(url));
        int domainLength = UrlUtils.countDomainLevels(url);
        return UrlUtils2.isMobileUrl(host) ? domainLength - 1 : domainLength;
    }

    private static String normalizeText(String url) {
        return UrlUtils2.stripMobilePrefix(trimOrEmpty(UrlUtils.getHostFromUrl(url)));
    }

    private int getSubTextSize() {
        return getDimen(DimenResourceIds.Dimens.lbro_thumbnails_cell_sub_text_size);
    }

    /**
     * Picks a smaller text size for longer text: up to 6, 9 and 12 characters, then a last size
     * for 13 or more.
     */
    private int getSubTextSizeByLength(String text) {
        if (text.length() <= 6) {
            return getDimen(DimenResourceIds.Dimens.lbro_thumbnails_cell_sub_text_size_4_6);
        } else if (text.length() <= 9) {
            return getDimen(DimenResourceIds.Dimens.lbro_thumbnails_cell_sub_text_size_7_9);
        } else if (text.length() <= 12) {
            return getDimen(DimenResourceIds.Dimens.lbro_thumbnails_cell_sub_text_size_10_12);
        } else {
            return getDimen(DimenResourceIds.Dimens.lbro_thumbnails_cell_sub_text_size_13);
        }
    }

    /**
     * Title text has only two sizes: one for up to 6 characters and one for everything longer.
     */
    private int getShortSubTextSize(String text) {
        return text.length() <= 6
                ? getDimen(DimenResourceIds.Dimens.lbro_thumbnails_cell_sub_text_size_4_6)
                : getDimen(DimenResourceIds.Dimens.lbro_thumbnails_cell_sub_text_size_7_9);
    }

    private static String trimOrEmpty(String title) {
        return TextUtils.isEmpty(title) ? "" : title.trim();
    }

    private int getDimen(int resId) {
        return resources.getDimensionPixelSize(resId);
    }


    /**
     * Without a provider the palette default color is used. A missing stored color or a missing
     * bitmap falls back to getColorOrFallback.
     */
    private int resolveSize(UnifiedUrlRef ref, BitmapResolver thumbProvider,
                            Bitmap thumb) {
        if (thumbProvider == null) {
            return palette.getDefaultColor();
        }
        Integer color = thumbProvider.getColor(ref);
        return color == null || thumb == null ? thumbProvider.getColorOrFallback(ref) : color;
    }

    private Bitmap loadBitmap(UnifiedUrlRef ref, BitmapResolver thumbProvider) {
        if (thumbProvider == null) {
            return null;
        }
        // URLs with a last path segment use the fallback lookup; without a provider there is no
        // bitmap, so the text tile is drawn.
        return UrlUtils2.hasLastPathSegment(ref) ? thumbProvider.getBitmapOrFallback(ref) : thumbProvider.getBitmap(ref);
    }

}
