/*
 * Attach listener that keeps the holder's touch-exploration listener registered with the
 * accessibility manager while the view is attached: attach adds it and detach removes it. Both
 * steps do nothing when the listener or the manager is null.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

public final class TooltipAttachStateListener implements android.view.View.OnAttachStateChangeListener {
    public final EndIconHolder owner;

    public TooltipAttachStateListener(EndIconHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        EndIconHolder holder = this.owner;
        AccessibilityManager accessibilityManager = holder.accessibilityManager;
        AccessibilityManagerCompat.TouchExplorationStateChangeListener listener = holder.touchExplorationListener;
        // The holder must itself be attached to a window, so an attach event while the holder is
        // detached registers nothing.
        if (listener != null && accessibilityManager != null && ViewCompat.isAttachedToWindow(holder)) {
            AccessibilityManagerCompat.addTouchExplorationStateChangeListener(accessibilityManager, listener);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        EndIconHolder holder = this.owner;
        // Removal does not check attachment, so it runs on every detach that has a listener and
        // manager.
        AccessibilityManagerCompat.TouchExplorationStateChangeListener listener = holder.touchExplorationListener;
        if (listener != null) {
            AccessibilityManager accessibilityManager = holder.accessibilityManager;
            if (accessibilityManager != null) {
                AccessibilityManagerCompat.removeTouchExplorationStateChangeListener(accessibilityManager, listener);
            }
        }
    }
}
