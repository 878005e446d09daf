/*
 * Fills its bounds with a rounded rectangle and strokes the same outline, with a stroke one
 * density unit wide and a corner radius of eight. setAlpha and setColorFilter go to both paints.
 * Opacity is always reported as translucent.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Dark translucent rounded rectangle with a thin light border, sized from the screen density. */
public final class RoundedBackground extends Drawable {
    public final float density;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public RoundedBackground(float density) {
        this.density = density;
        fillPaint.setColor(0xE6141A24);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A stroke 1 dp wide, for example 2 px on a density-2 screen.
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(0x6627E0FF);
    }

    @Override
    public final void draw(Canvas canvas) {
        float half = density / 2f;
        rect.set(getBounds());
        // The stroke is centered on the path, so insetting by half its width keeps it inside the
        // bounds; at density 2 each edge moves in by 1 px.
        rect.inset(half, half);
        float radius = 8f * density;
        // Fill first, then stroke, so the border is drawn on top of the fill.
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        canvas.drawRoundRect(rect, radius, radius, strokePaint);
    }

    @Override
    public final void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
