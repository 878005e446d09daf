/*
 * A path operation holding an end point; addArc appends that segment to a path that is kept in
 * transformed space.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A straight line from the path's current point to (x, y).
 */
public final class LineOperation extends PathOperation {
    public float x;
    public float y;

    @Override
    public final void addArc(Matrix matrix, Path path) {
        // The point is in the untransformed space, as ArcSegment's rect is.
        matrix.invert(this.inverseMatrix);
        // Mapping the path back first puts its current point, where lineTo starts, in the same
        // space as (x, y).
        path.transform(this.inverseMatrix);
        path.lineTo(this.x, this.y);
        path.transform(matrix);
    }
}
