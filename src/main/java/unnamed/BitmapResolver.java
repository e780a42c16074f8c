/*
 * Answers bitmap and color lookups for a UnifiedUrlRef by reading a shared ImageBundle, keyed
 * mostly by the ref's host and, on one color path, first by its full unified URL. The plain
 * getters return null when nothing is stored. The OrFallback variants try a secondary field first
 * and then the primary field, and for color they end with fallbackColor when the bundle has no
 * primary int. Every method here only reads the bundle and never writes to it.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapResolver {

    /**
     * Source of every lookup; results follow whatever the bundle holds at call time.
     */
    private final ImageBundle bundle;
    private final Bitmap fallbackBitmap;
    /**
     * Returned only by loadColor, when the bundle has no primary int for the host.
     */
    private final int fallbackColor;

    BitmapResolver(ImageBundle bundle, Bitmap fallbackBitmap, int fallbackColor) {
        this.bundle = bundle;
        this.fallbackBitmap = fallbackBitmap;
        this.fallbackColor = fallbackColor;
    }

    public Bitmap getBitmap(UnifiedUrlRef ref) {
        Bitmap bitmap = findPrimaryBitmap(ref);
        if (bitmap != null) {
            return bitmap;
        }

        return null;
    }

    /**
     * Tries the secondary bitmap first, then the primary bitmap for the same host; returns null if
     * neither is stored.
     */
    public Bitmap getBitmapOrFallback(UnifiedUrlRef ref) {
        Bitmap bitmap = findSecondaryBitmap(ref);
        if (bitmap != null) {
            return bitmap;
        }

        return loadBitmap(ref.getHost());
    }

    public Integer getColor(UnifiedUrlRef ref) {
        Integer color = findColorByKey(ref);
        if (color != null) {
            // Passes Logger.check the condition that a stored color is non-zero;
            // ImageBundle.putInt stores values after DashboardUtils.nullIfZero.
            Logger.check("Bg color is 0", color != 0);
            return color;
        }

        return null;
    }

    public Integer getColorOrFallback(UnifiedUrlRef ref) {
        // Lookup order is the slot int for the exact URL, then the secondary int for the host,
        // then the primary int, then fallbackColor. For example, with no slot int and a secondary
        // int of 0xFF00FF00, that value is returned and the primary int is never read.
        Integer color = findExtraColor(ref);
        if (color != null) {
            return color;
        }

        return loadColor(ref.getHost());
    }

    public Bitmap findPrimaryBitmap(UnifiedUrlRef ref) {
        UnifiedHost key = ref.getHost();
        Bitmap logo = this.bundle.getBitmap(key);
        if (logo != null) {
            Integer extraColor = this.bundle.getInt(key);
            // Passes Logger.checkTrue the condition that a host with a primary bitmap has no
            // non-zero primary int stored alongside it.
            Logger.checkTrue(extraColor == null || extraColor == 0);
            return logo;
        }

        return null;
    }

    public Bitmap findSecondaryBitmap(UnifiedUrlRef ref) {
        UnifiedHost key = ref.getHost();
        Bitmap bitmap = this.bundle.getSecondaryBitmap(key);
        if (bitmap != null) {
            Integer extraColor = this.bundle.getInt(key);
            Logger.checkTrue(extraColor == null || extraColor == 0);
            return bitmap;
        }

        return null;
    }

    public Integer findColorByKey(UnifiedUrlRef ref) {
        UnifiedHost key = ref.getHost();
        Integer integer = this.bundle.getInt(key);
        if (integer != null) {
            return integer;
        } else {
            return null;
        }
    }

    public Integer findExtraColor(UnifiedUrlRef ref) {
        Integer color1 = this.bundle.getSlotInt(ref.getUnifiedUrl());
        if (color1 != null) {
            return color1;
        }

        Integer color2 = this.bundle.getSecondaryInt(ref.getHost());
        if (color2 != null) {
            return color2;
        }

        return null;
    }

    private Bitmap loadBitmap(UnifiedHost key) {
        return this.bundle.getBitmap(key);
    }

    /**
     * Never returns null, because fallbackColor is a primitive that is boxed on return.
     */
    private Integer loadColor(UnifiedHost key) {
        Integer integer = this.bundle.getInt(key);
        if (integer != null) {
            return integer;
        }
        return this.fallbackColor;
    }
}
