/*
 * Each dismissal stores the current wall-clock time on the delegate, sets its dropdownShownByTouch
 * flag and unchecks the end icon. A later dismissal overwrites the stored time, so only the latest
 * one is kept.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

/**
 * The dropdown's popup closed: the time is kept so that a touch right after does not reopen it.
 */
public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownMenuEndIconDelegate delegate;

    public DropdownDismissListener(DropdownMenuEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onDismiss() {
        this.delegate.dropdownShownByTouch = true;
        this.delegate.lastDismissTime = System.currentTimeMillis();
        this.delegate.setEndIconChecked(false);
    }
}
