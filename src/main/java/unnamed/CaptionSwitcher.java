/*
 * Holds the state of a caption switch: which caption is shown, the animator running the switch,
 * and the error text view.
 */
package unnamed;

import android.animation.Animator;
import android.widget.TextView;

/**
 * Shows one caption (helper or error text) at a time and switches between them with an animator.
 */
public final class CaptionSwitcher {
    public int displayedState;
    public Animator activeAnimator;
    public TextView errorText;
}
