/*
 * Swaps a dropdown's end icon state while the icon is invisible. When its fade-out animator ends,
 * the icon takes the delegate's endIconChecked value and the fade-in animator starts.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Kind 0: once a dropdown's icon has faded out, it takes its new checked state and fades back in.
 */
public final class AnimatorEndDispatcher extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorEndDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) this.target;
        // The checked state is applied between the fade-out and the fade-in, so the change is not
        // seen mid-fade.
        delegate.endIconView.setChecked(delegate.endIconChecked);
        delegate.fadeInAnimator.start();
    }
}
