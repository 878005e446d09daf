/*
 * A LinearLayout whose public fields are left null by the constructor and set by its owner
 * afterwards. EndIconDelegate copies textInputLayout and endIconView when it is constructed, so
 * those two must be set before any delegate is made.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The end part of a text field: its end icon button and what the icon's delegate works with.
 */
public final class EndIconHolder extends LinearLayout {
    public TextInputLayout textInputLayout;
    public CheckableImageButton endIconView;
    public View.OnLongClickListener onLongClickListener;
    public AccessibilityManager accessibilityManager;
    public AccessibilityManagerCompat.TouchExplorationStateChangeListener touchExplorationListener;

    public EndIconHolder(Context context) {
        super(context);
    }
}
