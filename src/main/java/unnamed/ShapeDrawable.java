/*
 * Draws a solid rectangle with a hole. The fill comes from this drawable's paint and the hole from
 * the shared constant state, so drawables built from one state share one cutout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds with its paint, leaving the state's cutout bounds clear.
 */
public final class ShapeDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ShapeConstantState constantState;

    public ShapeDrawable(ShapeConstantState constantState) {
        this.constantState = constantState;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore bracket the clip so the cutout does not carry over into later drawing
        // on the same canvas. clipOutRect needs API 26 or later.
        canvas.save();
        canvas.clipOutRect(this.constantState.bounds);
        canvas.drawRect(getBounds(), this.paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the cutout leaves pixels unpainted whatever the paint alpha
        // is.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return this.constantState;
    }
}
