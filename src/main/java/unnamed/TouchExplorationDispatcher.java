/*
 * Hides the end icon from accessibility while touch exploration is on, and makes it important
 * again when exploration is off. This happens only for a dropdown whose text field has input type
 * TYPE_NULL, so it cannot be typed in. Any other field is left as it is.
 */
package unnamed;

import android.text.InputType;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

/**
 * Kind 0: under touch exploration the end icon of a dropdown that can't be typed in is hidden
 * from accessibility, since the field itself opens the popup.
 */
public final class TouchExplorationDispatcher implements AccessibilityManagerCompat.TouchExplorationStateChangeListener {
    public final int kind;
    public final Object target;

    public TouchExplorationDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // target must be a DropdownMenuEndIconDelegate, or the cast throws ClassCastException.
        DropdownMenuEndIconDelegate delegate = (DropdownMenuEndIconDelegate) this.target;
        // With no text field, or one that accepts typing, the icon keeps whatever accessibility
        // setting it already had.
        if (delegate.autoCompleteTextView != null && delegate.autoCompleteTextView.getInputType() == InputType.TYPE_NULL) {
            ViewCompat.setImportantForAccessibility(delegate.endIconView, enabled ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
