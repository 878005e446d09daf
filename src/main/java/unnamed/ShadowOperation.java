/*
 * Subclasses draw their part of the shadow into the canvas, placed by the matrix, using the shared
 * painter and offset.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One piece of a shape's outline that can draw its own shadow.
 */
public abstract class ShadowOperation {
    public abstract void draw(Matrix matrix, ShadowPainter shadowPainter, int shadowOffset, Canvas canvas);
}
