/*
 * Appends an elliptical arc to a Path that is held in transformed coordinates. The arc has a fixed
 * bounding rectangle and mutable start and sweep angles. addArc undoes the matrix, draws the arc
 * in local space, then reapplies the matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcSegment extends PathOperation
{
    /**
     * One rectangle is shared by all instances and reused on every call, so addArc must not run on
     * two threads at once.
     */
    public static final RectF tempRect;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    static {
        tempRect = new RectF();
    }

    public ArcSegment(final float left, final float top, final float right, final float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void addArc(final Matrix matrix, final Path path) {
        matrix.invert(this.inverseMatrix);
        path.transform(this.inverseMatrix);
        final RectF tempRect = ArcSegment.tempRect;
        tempRect.set(this.left, this.top, this.right, this.bottom);
        // forceMoveTo false joins the arc to the current point with a line instead of starting a
        // new contour.
        path.arcTo(tempRect, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
