/*
 * Completes a caption switch on a CaptionSwitcher. At the start, the incoming view is made visible
 * but transparent. At the end, the host records the new state and forgets the animator, the
 * outgoing view is hidden, and the incoming view's translation and alpha are reset.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class TextSwitchAnimatorListener extends AnimatorListenerAdapter {
    public final CaptionSwitcher host;
    public final int finalState;
    public final TextView hideView;
    public final int mode;
    public final TextView showView;

    public TextSwitchAnimatorListener(CaptionSwitcher host, int endState, TextView outgoing, int mode, TextView incoming) {
        this.host = host;
        this.finalState = endState;
        this.hideView = outgoing;
        this.mode = mode;
        this.showView = incoming;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clearing activeAnimator marks that no switch is in progress any more.
        this.host.displayedState = this.finalState;
        this.host.activeAnimator = null;

        View outgoing = this.hideView;
        if (outgoing != null) {
            outgoing.setVisibility(View.INVISIBLE);
            // In mode 1, the error text is also cleared once its view is hidden.
            if (mode == 1 && this.host.errorText != null) {
                this.host.errorText.setText(null);
            }
        }

        View incoming = this.showView;
        if (incoming != null) {
            // Resets offset and alpha so a cancelled or partial animation still leaves the caption
            // fully shown in place.
            incoming.setTranslationY(0.0f);
            incoming.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        View incoming = this.showView;
        if (incoming != null) {
            incoming.setVisibility(View.VISIBLE);
            // Starts fully transparent so the animation can fade the view in from zero.
            incoming.setAlpha(0.0f);
        }
    }
}
