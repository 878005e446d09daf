/*
 * Shared constant state for a ShapeDrawable that holds its bounds rectangle; the copy constructor
 * reuses the same RectF object. newDrawable builds a drawable, points it back at this state and
 * invalidates it.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ShapeConstantState extends DrawableState {

	public final RectF bounds;

	public ShapeConstantState(ShapeConstantState cloneFrom) {
		super(cloneFrom);
		bounds = cloneFrom.bounds;
	}

	@Override
	public Drawable newDrawable() {
		ShapeDrawable result = new ShapeDrawable(this);
		result.constantState = this;
		result.invalidateSelf();
		return result;
	}

	public ShapeConstantState(ShapeAppearanceBuilder shapeAppearanceModel, RectF bounds) {
		super(shapeAppearanceModel);
		this.bounds = bounds;
	}
}
