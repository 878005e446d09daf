/*
 * Accessibility action that dismisses a view governed by a SwipeDismissBehavior without a gesture:
 * it moves the view one full width sideways and makes it transparent. The side depends on the
 * behavior's swipe direction, read by reflection, and on the view's layout direction.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Field;

public final class SwipeDismissCommand implements AccessibilityViewCommand
{
    public final SwipeDismissBehavior dismissBehavior;

    public SwipeDismissCommand(final SwipeDismissBehavior dismissBehavior) {
        this.dismissBehavior = dismissBehavior;
    }

    @Override
    public final boolean perform(final View view, final CommandArguments commandArguments) {
        final boolean canDismiss = this.dismissBehavior.canSwipeDismissView(view);
        // When the behavior refuses the view, nothing moves, and false tells the framework the
        // action was not performed.
        if (!canDismiss) {
            return false;
        }
        int rightToLeft = 0;
        if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            rightToLeft = 1;
        }
        final SwipeDismissBehavior dismissBehavior = this.dismissBehavior;
        int offset;
        final int direction = swipeDirection(dismissBehavior);
        // Slides left when the swipe direction is start-to-end in a right-to-left layout or
        // end-to-start in a left-to-right one, otherwise right. For example, width 300 gives an
        // offset of -300.
        if ((direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && rightToLeft != 0) || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && rightToLeft == 0)) {
            offset = -view.getWidth();
        }
        else {
            // SWIPE_DIRECTION_ANY, like any direction that fails the test above, slides right by
            // the full width, for example +300.
            offset = view.getWidth();
        }
        ViewCompat.offsetLeftAndRight(view, offset);
        // The view stays attached; only its horizontal offset and its alpha change.
        view.setAlpha(0.0f);
        return true;
    }

    // The behavior keeps its swipe direction package-private and has no getter.
    static int swipeDirection(final SwipeDismissBehavior behavior) {
        try {
            final Field field = SwipeDismissBehavior.class.getDeclaredField("swipeDirection");
            field.setAccessible(true);
            return field.getInt(behavior);
        } catch (ReflectiveOperationException e) {
            // A failed lookup falls back to SWIPE_DIRECTION_ANY, which makes perform slide the
            // view right.
            return SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
        }
    }
}
