/*
 * String adapter that highlights the row whose text matches its TintOwner's current text.
 * updateTints builds a ripple list for the pressed state and a background list for the selected
 * and hovered states from the owner's tintList and tintColor, and getView applies them. Both lists
 * reflect the owner as of the last call to updateTints, which the constructor makes once.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public final class TintedArrayAdapter extends ArrayAdapter<String> {
    public ColorStateList backgroundTint;
    public ColorStateList rippleTint;
    public final TintOwner owner;

    public TintedArrayAdapter(TintOwner tintOwner, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.owner = tintOwner;
        updateTints();
    }

    public final void updateTints() {
        TintOwner tintOwner = this.owner;
        ColorStateList colorStateList = null;
        // The ripple shows the tint list's pressed color only while pressed and is transparent (0)
        // otherwise; it is null when the owner has no tint list.
        this.rippleTint = tintOwner.tintList != null ? new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, new int[]{tintOwner.tintList.getColorForState(new int[]{android.R.attr.state_pressed}, 0), 0}) : null;
        if (tintOwner.tintColor != 0 && tintOwner.tintList != null) {
            int[] hoveredState = {android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] selectedState = {android.R.attr.state_selected, -android.R.attr.state_pressed};
            int selectedColor = tintOwner.tintList.getColorForState(selectedState, 0);
            int hoveredColor = tintOwner.tintList.getColorForState(hoveredState, 0);
            // Selected and hovered colors are composited over tintColor, so the base color stays
            // beneath them; a zero tintColor leaves backgroundTint null.
            colorStateList = new ColorStateList(new int[][]{selectedState, hoveredState, new int[0]}, new int[]{ColorUtils.compositeColors(selectedColor, tintOwner.tintColor), ColorUtils.compositeColors(hoveredColor, tintOwner.tintColor), tintOwner.tintColor});
        }
        this.backgroundTint = colorStateList;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = super.getView(position, view, viewGroup);
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            TintOwner tintOwner = this.owner;
            // Rows that do not match, and any row when tintColor is zero, get their background
            // cleared, which also removes a highlight left on a recycled view.
            if (!tintOwner.getText().toString().contentEquals(textView.getText()) || tintOwner.tintColor == 0) {
                ViewCompat.setBackground(textView, null);
            } else {
                ColorDrawable colorDrawable = new ColorDrawable(tintOwner.tintColor);
                Drawable background = colorDrawable;
                // Without a ripple list, the plain color is used untinted.
                if (this.rippleTint != null) {
                    DrawableCompat.setTintList(colorDrawable, this.backgroundTint);
                    background = new RippleDrawable(this.rippleTint, colorDrawable, null);
                }
                ViewCompat.setBackground(textView, background);
            }
        }
        return itemView;
    }
}
