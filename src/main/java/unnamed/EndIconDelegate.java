/*
 * A subclass is built from an EndIconHolder and copies out the holder's layout, context and icon
 * button once, in the constructor. The holder's fields must therefore be set before any delegate
 * is made. The hooks cover the delegate's lifecycle, the icon's resources and checked state, its
 * listeners and accessibility. By default the resource ids are 0, the listeners are null and the
 * icon is unchecked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The behaviour of one kind of end icon. The defaults do nothing; each kind overrides what it
 * needs.
 */
public abstract class EndIconDelegate {
    public final EndIconHolder holder;
    public final TextInputLayout textInputLayout;
    public final Context context;
    public final CheckableImageButton endIconView;

    public EndIconDelegate(EndIconHolder holder) {
        this.holder = holder;
        // These are copied rather than read through the holder later, so replacing the holder's
        // textInputLayout or endIconView afterwards leaves this delegate on the old ones.
        this.textInputLayout = holder.textInputLayout;
        this.context = holder.getContext();
        this.endIconView = holder.endIconView;
    }

    public void setUp() {
    }

    public void tearDown() {
    }

    public void clearEndIcon() {
    }

    public void refreshState() {
    }

    public int getIconResId() {
        return 0;
    }

    public int getContentDescriptionResId() {
        return 0;
    }

    public boolean isIconChecked() {
        return false;
    }

    public boolean supportsMode(int mode) {
        // By default every mode is supported.
        return true;
    }

    public View.OnClickListener getOnIconClickListener() {
        return null;
    }

    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return null;
    }

    public AccessibilityManagerCompat.TouchExplorationStateChangeListener getTouchExplorationStateChangeListener() {
        return null;
    }

    public void onEditTextAttached(EditText editText) {
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
    }

    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
    }
}
