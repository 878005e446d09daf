/*
 * Tells accessibility services that the host view is labelled by the EditText of the owner's
 * TextInputLayout. The EditText is read each time node info is built, and when there is none the
 * node keeps its default info.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabeledByDelegate extends View.AccessibilityDelegate {
    public final InputFieldHolder owner;

    public LabeledByDelegate(InputFieldHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        EditText editText = this.owner.textInputLayout.getEditText();
        if (editText != null) {
            info.setLabeledBy(editText);
        }
    }
}
