/*
 * Draws a bitmap centered over the rounded colored background. When the bounds change,
 * onBoundsChange shrinks the bitmap's density-scaled size in several steps and stores a centered
 * target rectangle, which draw fills with the bitmap. setMargin only takes effect at the next
 * bounds change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;

public class ScaledBitmapDrawable extends RoundedDrawable {
    private final int density;
    private Bitmap bitmap;
    private final Rect bounds = new Rect();
    private int margin = 10;
    /**
     * Once the bitmap spans more than 90% of an axis, it is shrunk to leave at least this fraction
     * of slack.
     */
    private float scaleThreshold = 0.1f;

    public ScaledBitmapDrawable(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.density = context.getResources().getDisplayMetrics().densityDpi;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawBitmap(bitmap, null, bounds, null);
    }

    @Override
    protected void onBoundsChange(Rect boundsRect) {
        super.onBoundsChange(boundsRect);
        int drawableW = boundsRect.width();
        int drawableH = boundsRect.height();

        int bmWidth = bitmap.getScaledWidth(density);
        int bmHeight = bitmap.getScaledHeight(density);

        // --- Step 1: Keep a margin when the bitmap doesn't fit ---
        if (bmWidth > drawableW - margin) drawableW -= margin;
        // Example: bounds 100x100 and bitmap 95x60. 95 > 90, so the width becomes 90; the height
        // is unchanged.
        if (bmHeight > drawableH - margin) drawableH -= margin;

        // --- Step 2: Scale bitmap proportionately ---
        float scaleW = bmWidth / (float) drawableW;
        float scaleH = bmHeight / (float) drawableH;

        // Continuing: scaleW = 95/90 ≈ 1.056 > 0.9, so factor ≈ 1.156 and the bitmap becomes
        // 82x52.
        if (scaleW > 1 - scaleThreshold || scaleH > 1 - scaleThreshold) {
            float scaleFactor = Math.max(scaleW, scaleH) + scaleThreshold;
            bmWidth = Math.round(bmWidth / scaleFactor);
            bmHeight = Math.round(bmHeight / scaleFactor);
        }

        // --- Step 3: Calculate and apply square factor ---
        float minSize = Math.min(bmWidth, bmHeight);
        float maxSize = Math.max(bmWidth, bmHeight);
        float k = maxSize / minSize;
        // drawableH / 2 is integer division before the float conversion, so odd heights round
        // down, e.g. 91 gives 45.
        float halfHeight = drawableH / 2;
        if (k <= 2) {
            // Continuing: k = 82/52 ≈ 1.58 and 52 > 50, so sf ≈ 0.96 and the final size is 79x50.
            if (bmHeight > halfHeight) {
                float sf = halfHeight / bmHeight;
                bmWidth = Math.round(bmWidth * sf);
                bmHeight = Math.round(bmHeight * sf);
            }
        } else {
            float maxBmWidth = computeMaxWidth(k, drawableW);
            float maxBmHeight = computeMaxHeight(k, drawableH);

            // --- First try to scale the width ---
            if (bmWidth > maxBmWidth) {
                float sf = maxBmWidth / bmWidth;
                bmWidth = Math.round(bmWidth * sf);
                bmHeight = Math.round(bmHeight * sf);
            }
            // --- Second try to scale the height ---
            if (bmHeight > maxBmHeight) {
                float sf = maxBmHeight / bmHeight;
                bmWidth = Math.round(bmWidth * sf);
                bmHeight = Math.round(bmHeight * sf);
            }
        }

        // --- Step 4: Center the bitmap in the bounds ---
        Gravity.apply(Gravity.CENTER, bmWidth, bmHeight, boundsRect, bounds);
    }

    /**
     * Up to 4.5:1, the width cap is half the bounds. Longer shapes may take 80% of the width but
     * only 60% of the height, per computeMaxHeight.
     */
    private float computeMaxWidth(float k, int drawableW) {
        if (k <= 4.5) {
            return drawableW * 0.5f;
        } else {
            return drawableW * 0.8f;
        }
    }

    private float computeMaxHeight(float k, int drawableH) {
        if (k <= 4.5) {
            return drawableH * 0.9f;
        } else {
            return drawableH * 0.6f;
        }
    }
}
