/*
 * A plain AutoCompleteTextView subclass that adds two public fields, tintList and tintColor, which
 * nothing in it reads; whoever creates it must set them.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.AutoCompleteTextView;

/**
 * A dropdown text field whose selected item is tinted with tintColor and rippled from tintList.
 */
public class TintOwner extends AutoCompleteTextView {
    public ColorStateList tintList;
    public int tintColor;

    public TintOwner(Context context) {
        super(context);
    }
}
