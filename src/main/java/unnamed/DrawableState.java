/*
 * The copy constructor shares the original's shape appearance object rather than copying it.
 * getChangingConfigurations always reports no configuration changes.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Constant state of a shape drawable: the shape appearance it draws.
 */
public abstract class DrawableState extends Drawable.ConstantState {
    public final ShapeAppearanceBuilder shapeAppearance;

    public DrawableState(DrawableState orig) {
        this.shapeAppearance = orig.shapeAppearance;
    }

    public DrawableState(ShapeAppearanceBuilder shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
