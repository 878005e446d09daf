/*
 * Static pass-throughs to WindowInsets.Builder and WindowInsetsController methods that need API
 * level 30 or later. The builder methods apply insets or visibility to the window inset types
 * named by typeMask, and the controller methods switch light status or navigation bar appearance.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsCompatHelper
{
    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static void setInsets(final WindowInsets.Builder builder, final int typeMask, final Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void setInsetsVisible(final WindowInsets.Builder builder, final int typeMask, final boolean visible) {
        builder.setVisible(typeMask, visible);
    }

    public static void setLightStatusBars(final WindowInsetsController windowInsetsController) {
        // setSystemBarsAppearance changes only the bits in its second argument, the mask. Passing
        // the flag as both value and mask sets light status bars and leaves navigation bar
        // appearance untouched.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setInsetsIgnoringVisibility(final WindowInsets.Builder builder, final int typeMask, final Insets insets) {
        // Insets given here are the ones reported as if the bars were visible, whatever their
        // current visibility.
        builder.setInsetsIgnoringVisibility(typeMask, insets);
    }

    public static void clearLightStatusBars(final WindowInsetsController windowInsetsController) {
        // A zero value with the flag as the mask clears only that bit.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBars(final WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(final WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
