/*
 * Accessibility delegate for clock face labels. It places each label after the previous one in
 * traversal order and reports it as an item in a single-row collection. An accessibility click
 * becomes a synthetic touch at the label's centre, sent to the clock hand view. The shared rect is
 * reused as scratch space on every click.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.bribeza.pokerai.R;

public final class ClockFaceAccessibilityDelegate extends AccessibilityDelegateCompat {
    // The clock face's label pool, hand view and hit rect (the clock classes are not public).
    public final SparseArray<TextView> textViewPool;
    public final View clockHandView;
    public final Rect textViewRect;

    public ClockFaceAccessibilityDelegate(SparseArray<TextView> textViewPool, View clockHandView, Rect textViewRect) {
        this.textViewPool = textViewPool;
        this.clockHandView = clockHandView;
        this.textViewRect = textViewRect;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        // Each label must carry an Integer tag under material_value_index, or this throws; index 0
        // has no predecessor.
        int index = ((Integer) view.getTag(R.id.material_value_index)).intValue();
        if (index > 0) {
            accessibilityNodeInfoCompat.setTraversalAfter(this.textViewPool.get(index - 1));
        }
        // Row 0 with span 1, column index with span 1, not a heading, selected state taken from
        // the view.
        accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, index, 1, false, view.isSelected()));
        accessibilityNodeInfoCompat.setClickable(true);
        accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        View clockHandView = this.clockHandView;
        Rect rect = this.textViewRect;
        // Only the click action is handled here. Every other action goes to the default
        // behaviour.
        if (action != AccessibilityNodeInfoCompat.ACTION_CLICK) {
            return super.performAccessibilityAction(view, action, bundle);
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        // The label's hit rect is in its parent's coordinates, and its centre goes to the hand
        // view unchanged.
        view.getHitRect(rect);
        float centerX = rect.centerX();
        float centerY = rect.centerY();
        // A down and an up at the same point and time form a tap for the hand view.
        clockHandView.onTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_DOWN, centerX, centerY, 0));
        clockHandView.onTouchEvent(MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_UP, centerX, centerY, 0));
        // Returns true whatever the hand view's onTouchEvent returned.
        return true;
    }
}
