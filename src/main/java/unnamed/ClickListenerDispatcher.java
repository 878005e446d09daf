/*
 * Click listener that treats its target as a dropdown end-icon delegate and toggles its popup. The
 * kind field is not consulted, so a target of another type fails the cast on click.
 */
package unnamed;

import android.view.View;

/**
 * Click listener; kind 3 toggles a dropdown menu's popup.
 */
public final class ClickListenerDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListenerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ((DropdownMenuEndIconDelegate) this.target).showHideDropdown();
    }
}
