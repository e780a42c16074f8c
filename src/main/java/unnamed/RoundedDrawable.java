/*
 * Base drawable that fills its bounds with one rounded rectangle in a single color. Subclasses
 * paint their content on top after calling super.draw. onBoundsChange copies the integer bounds
 * into the float rectangle used for drawing, so an override must call super. Alpha and color
 * filters are unsupported and throw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class RoundedDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * With zero, corners are square until setRadius is called.
     */
    private float radius = 0f;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        // Reports opaque whatever the paint color is.
        return PixelFormat.OPAQUE;
    }
}
