/*
 * Mirrors the focus of a dropdown's text field into its end-icon delegate: every change is stored
 * in dropdownPopupDirty, and a loss of focus also unchecks the icon and clears
 * dropdownShownByTouch.
 */
package unnamed;

import android.view.View;

/**
 * Focus listener of a dropdown menu's text field (kind 1): losing focus unchecks the icon.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final Object target;
    public final int kind;

    public FocusChangeDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) this.target;
        // This is written on both gain and loss of focus, so the flag always equals the field's
        // current focus.
        delegate.dropdownPopupDirty = hasFocus;
        if (!hasFocus) {
            delegate.setEndIconChecked(false);
            delegate.dropdownShownByTouch = false;
        }
    }
}
