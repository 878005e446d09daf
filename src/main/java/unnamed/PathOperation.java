/*
 * Base for recorded path steps: subclasses implement addArc and applyToPath forwards to it; each
 * operation owns its own inverseMatrix instance.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One recorded step of a path. applyToPath adds it to a path under the given transform.
 */
public abstract class PathOperation {
    public final Matrix inverseMatrix = new Matrix();

    public abstract void addArc(Matrix matrix, Path path);

    public final void applyToPath(Matrix matrix, Path path) {
        addArc(matrix, path);
    }
}
