/*
 * An end-icon delegate whose clearEndIcon behavior depends on a flag fixed at construction.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconClearDelegate extends EndIconDelegate {

    public final int flag;

    public EndIconClearDelegate(EndIconHolder endIconHolder, int flag) {
        super(endIconHolder);
        this.flag = flag;
    }

    @Override
    public void clearEndIcon() {
        // Flag 0 removes the long-click listener from both the holder field and the button, then
        // updates the button's focusability with no listener. Any other flag leaves the icon
        // untouched.
        switch (flag) {
            case 0:
                EndIconHolder endIconHolder = this.holder;
                endIconHolder.onLongClickListener = null;
                CheckableImageButton checkableImageButton = endIconHolder.endIconView;
                checkableImageButton.setOnLongClickListener(null);
                UiHelpers.updateFocusability(checkableImageButton, null);
                return;
            default:
        }
    }
}
