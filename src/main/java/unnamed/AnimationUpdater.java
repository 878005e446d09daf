/*
 * Forwards each animation frame from a ValueAnimator to one of two static methods on the af
 * target, chosen by a mode that is fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener
{
    public final int mode;
    public final com.sigmob.sdk.nativead.af target;
    
    public AnimationUpdater(final com.sigmob.sdk.nativead.af target, final int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // Only mode 0 goes to b; every other value, including negatives and anything above 1, goes
        // to a.
        switch (this.mode) {
            default: {
                com.sigmob.sdk.nativead.af.a(this.target, valueAnimator);
                return;
            }
            case 0: {
                com.sigmob.sdk.nativead.af.b(this.target, valueAnimator);
                return;
            }
        }
    }
}
