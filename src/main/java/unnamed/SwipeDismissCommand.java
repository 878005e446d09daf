package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCommand implements AccessibilityViewCommand
{
    public final SwipeDismissBehavior dismissBehavior;

    public SwipeDismissCommand(final SwipeDismissBehavior dismissBehavior) {
        this.dismissBehavior = dismissBehavior;
    }

    /**
     * Returns false without moving the view when the behavior rejects it.
     */
    @Override
    public final boolean perform(final View view, final CommandArguments commandArguments) {
        final boolean canDismiss = this.dismissBehavior.a(view);
        if (!canDismiss) {
            return false;
        }
        int n = 0;
        // Layout direction 1 means right-to-left.
        if (ViewCompat.getLayoutDirection(view) == 1) {
            n = 1;
        }
        final SwipeDismissBehavior dismissBehavior = this.dismissBehavior;
        int width;
        // Slides left when d is 0 in a right-to-left layout or d is 1 in a left-to-right one,
        // otherwise right. For example, width 300 gives an offset of -300.
        if ((dismissBehavior.d == 0 && n != 0) || (dismissBehavior.d == 1 && n == 0)) {
            width = -view.getWidth();
        }
        else {
            width = view.getWidth();
        }
        ViewCompat.offsetLeftAndRight(view, width);
        view.setAlpha(0.0f);
        return true;
    }
}
