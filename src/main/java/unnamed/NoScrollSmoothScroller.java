/*
 * Scroller that reports no scroll direction and zero distances, so it never animates toward a
 * target and applies no correction once the target view is laid out.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class NoScrollSmoothScroller extends LinearSmoothScroller
{
    public NoScrollSmoothScroller(final Context context) {
        super(context);
    }

    @Override
    public final PointF computeScrollVectorForPosition(final int targetPosition) {
        // Null means the base class cannot tell which way the target lies.
        return null;
    }

    @Override
    public final int calculateDxToMakeVisible(final View view, final int snapPreference) {
        return 0;
    }

    @Override
    public final int calculateDyToMakeVisible(final View view, final int snapPreference) {
        return 0;
    }
}
