/*
 * Abstract CoordinatorLayout behaviour with no logic of its own; the attribute constructor passes
 * to the framework's so it can be built from layout attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Base of the app bar behaviours.
 */
public abstract class OffsetBehavior extends CoordinatorLayout.Behavior {
    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
