/*
 * Pairs a bottom sheet behavior with an expanded flag in one value, both fixed when it is
 * constructed.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetHolder {
    public final BottomSheetBehavior behavior;
    public final boolean expanded;

    public BottomSheetHolder(BottomSheetBehavior behavior, boolean expanded) {
        this.behavior = behavior;
        this.expanded = expanded;
    }
}
