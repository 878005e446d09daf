/*
 * Ends the card count view's pulse of changed cells once its animator finishes. The view is
 * restored to its resting state and redrawn.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Role 2: ends the card count view's pulse of changed cells. */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final int role;
    public final Object target;

    public AnimationListener(int role, Object target) {
        this.role = role;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        CardCountView view = (CardCountView) target;
        // Scale returns to 1, the highlighted cells are cleared and the finished animator is
        // dropped. invalidate then redraws the view without the pulse.
        view.selectionScale = 1.0f;
        view.highlighted.clear();
        view.animator = null;
        view.invalidate();
    }
}
