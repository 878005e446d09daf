/*
 * Animator update listener that sends each frame to one target, chosen by kind: kind 0 sets a
 * dropdown end icon's alpha, kind 1 sets a card count view's selection scale, and any other kind
 * passes the target and animator to com.sigmob.sdk.videoAd.j.h0. Kinds 0 and 1 cast the animated
 * value to Float, so the animator must produce floats.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) target;
                float alpha = (Float) animation.getAnimatedValue();
                delegate.endIconView.setAlpha(alpha);
                break;
            }
            case 1: {
                CardCountView view = (CardCountView) target;
                float scale = (Float) animation.getAnimatedValue();
                view.selectionScale = scale;
                // Only a field changes, so invalidate asks for a redraw that can use the new
                // scale.
                view.invalidate();
                break;
            }
            default: {
                com.sigmob.sdk.videoAd.j.h0((com.sigmob.sdk.videoAd.j) target, animation);
                break;
            }
        }
    }
}
