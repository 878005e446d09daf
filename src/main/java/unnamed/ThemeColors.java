/*
 * Static wrappers over MaterialColors.
 */
package unnamed;

import android.view.View;

import com.google.android.material.color.MaterialColors;

/**
 * Theme colour lookups and layering.
 */
public final class ThemeColors {
    public static int resolveColor(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    // Lays overlay on background at the given alpha.
    public static int layerAlpha(float alpha, int background, int overlay) {
        // layerAlpha takes alpha first while MaterialColors.layer takes it last, so the argument
        // order differs between the two.
        return MaterialColors.layer(background, overlay, alpha);
    }
}
