/*
 * Holds, in one field, the view an animation moves.
 */
package unnamed;

import android.view.View;

/**
 * Holder of the view that an animation moves.
 */
public class AnimatedViewHolder {
    public View targetView;
}
