/*
 * Click listener that flips its target view between gone and visible on each click. Both mode
 * branches do the same thing.
 */
package unnamed;

import android.view.View;

public final class VisibilityToggleListener implements View.OnClickListener {
    public final int mode;
    public final View target;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // INVISIBLE counts as not gone, so an invisible view becomes gone rather than
                // visible.
                if (target.getVisibility() == View.GONE) {
                    target.setVisibility(View.VISIBLE);
                } else {
                    target.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                if (target.getVisibility() == View.GONE) {
                    target.setVisibility(View.VISIBLE);
                } else {
                    target.setVisibility(View.GONE);
                }
                break;
            }
        }
    }


    public VisibilityToggleListener(View target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
