package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;

public final class UiHelpers {
    /**
     * Converts density-independent pixels to pixels for the context's screen.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The icon is focusable when it has a click or long-click listener, and only then important
     * for accessibility.
     */
    public static void updateFocusability(CheckableImageButton icon, View.OnLongClickListener onLongClickListener) {
        boolean clickable = ViewCompat.hasOnClickListeners(icon);
        boolean longClickable = onLongClickListener != null;
        boolean focusable = clickable || longClickable;
        icon.setFocusable(focusable);
        icon.setClickable(clickable);
        icon.setPressable(clickable);
        icon.setLongClickable(longClickable);
        ViewCompat.setImportantForAccessibility(icon, focusable ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
