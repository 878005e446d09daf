/*
 * Applies each frame's animated float to the holder's target view. Mode 0 sets alpha, and any
 * other mode sets X and Y scale to the same value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final IconAnimationDelegate holder;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final AnimatedViewHolder delegate = holder;
        switch (mode) {
            case 0: {
                // The animator must produce Float values; an int animator would fail this cast.
                final float alpha = (Float) animation.getAnimatedValue();
                delegate.targetView.setAlpha(alpha);
                break;
            }
            default: {
                final float scale = (Float) animation.getAnimatedValue();
                final View view = delegate.targetView;
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            }
        }
    }

    public ViewAnimationListener(IconAnimationDelegate holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }
}
