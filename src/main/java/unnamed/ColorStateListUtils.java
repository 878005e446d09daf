/*
 * Ensures a color state list is never null: a null input becomes a list holding the single color
 * 0, and any other input is returned unchanged.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

public abstract class ColorStateListUtils {
    public static final int[] enabledPressedStates = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    public static ColorStateList fixColorStateList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0) {
                Color.alpha(colorStateList.getColorForState(enabledPressedStates, 0));
            }
            return colorStateList;
        }
        return ColorStateList.valueOf(0);
    }
}
