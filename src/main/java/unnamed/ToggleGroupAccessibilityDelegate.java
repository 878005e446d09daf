/*
 * Accessibility delegate for the buttons of a MaterialButtonToggleGroup. After the default node
 * setup, it marks each button as a collection item whose column is its position among the visible
 * button children, with its selected state following isChecked.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupAccessibilityDelegate extends AccessibilityDelegateCompat
{
    public final MaterialButtonToggleGroup group;

    public ToggleGroupAccessibilityDelegate(final MaterialButtonToggleGroup group) {
        this.group = group;
    }

    /**
     * Reports the view as a single-row collection item whose column counts only earlier children
     * that are MaterialButtons and are not GONE.
     */
    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        int index = -1;
        if (view instanceof MaterialButton) {
            int currentIndex = 0;
            int buttonIndex = 0;
            int result;
            while (true) {
                final MaterialButtonToggleGroup group = this.group;
                // result is reset to -1 on each pass, so a view not found among the group's
                // children reports column -1.
                result = index;
                if (currentIndex >= group.getChildCount()) {
                    break;
                }
                if (group.getChildAt(currentIndex) == view) {
                    result = buttonIndex;
                    break;
                }
                // For children [button A, TextView, GONE button B, button C, view], the view gets
                // column 2, because only A and C count.
                if (group.getChildAt(currentIndex) instanceof MaterialButton && group.getChildAt(currentIndex).getVisibility() != View.GONE) {
                    ++buttonIndex;
                }
                ++currentIndex;
            }
            index = result;
        }
        // Row 0, row span 1, column span 1, and not a heading.
        accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, index, 1, false, ((MaterialButton)view).isChecked()));
    }
}
