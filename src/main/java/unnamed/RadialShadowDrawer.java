/*
 * Paints a radial-gradient shadow for one arc segment. It writes colours and stops into the
 * ShadowPainter's shared static arrays, then draws a filled wedge under the given matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialShadowDrawer extends ShadowOperation
{
    public final ArcSegment shape;
    
    public RadialShadowDrawer(final ArcSegment shape) {
        this.shape = shape;
    }
    
    @Override
    public final void draw(final Matrix matrix, final ShadowPainter shadowPainter, final int shadowOffset, final Canvas canvas) {
        final float startAngle = this.shape.startAngle;
        final float sweepAngle = this.shape.sweepAngle;
        final RectF rectF = new RectF(this.shape.left, this.shape.top, this.shape.right, this.shape.bottom);
        final Paint cornerPaint = shadowPainter.cornerPaint;
        final boolean negativeSweep = sweepAngle < 0.0f;
        final Path path = shadowPainter.path;
        final int[] endColorsFourStops = ShadowPainter.endColorsFourStops;
        // With a negative sweep the rectangle is not enlarged and the colours run weak to strong
        // toward the rim, so the shadow darkens outward inside the arc.
        if (negativeSweep) {
            endColorsFourStops[0] = 0;
            endColorsFourStops[1] = shadowPainter.shadowAlphaWeak;
            endColorsFourStops[2] = shadowPainter.shadowAlphaMedium;
            endColorsFourStops[3] = shadowPainter.shadowAlphaStrong;
        }
        else {
            // The wedge path from the centre along the arc is kept so the area inside the shape
            // can later be clipped out and cleared.
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, startAngle, sweepAngle);
            path.close();
            final float inset = -shadowOffset;
            // A negative inset grows each side by shadowOffset. For example, a 40-wide rect with
            // offset 5 becomes 50 wide.
            rectF.inset(inset, inset);
            endColorsFourStops[0] = 0;
            endColorsFourStops[1] = shadowPainter.shadowAlphaStrong;
            endColorsFourStops[2] = shadowPainter.shadowAlphaMedium;
            endColorsFourStops[3] = shadowPainter.shadowAlphaWeak;
        }
        final float radius = rectF.width() / 2.0f;
        // A zero or negative radius would divide by zero in the stop ratio below, so nothing is
        // drawn.
        if (radius <= 0.0f) {
            return;
        }
        // With radius 25 and offset 5, the first coloured stop falls at 0.8 and the midpoint stop
        // at 0.9.
        final float startRatio = 1.0f - shadowOffset / radius;
        final float[] stopsFourStops = ShadowPainter.stopsFourStops;
        stopsFourStops[1] = startRatio;
        stopsFourStops[2] = startRatio + (1.0f - startRatio) / 2.0f;
        cornerPaint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), radius, endColorsFourStops, stopsFourStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // The gradient is circular with radius width/2, and scaling y by height/width stretches it
        // to the arc's proportions.
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!negativeSweep) {
            // The wedge is excluded from clipping and painted with clearPaint, so the shadow shows
            // only outside the shape.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, shadowPainter.clearPaint);
        }
        canvas.drawArc(rectF, startAngle, sweepAngle, true, cornerPaint);
        canvas.restore();
    }
}
