/*
 * Radio button that can tint its button drawable with a four-state color list built from theme
 * colors. setUseMaterialThemeColors stores the flag and installs or clears that tint. The list is
 * built on first use and then cached. onAttachedToWindow installs it again when the flag is set
 * but the button has no tint.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.bribeza.pokerai.R;

public final class ThemedRadioButton extends AppCompatRadioButton {
    /**
     * State specs are matched in order: enabled and checked, enabled and unchecked, then disabled
     * and checked, and disabled and unchecked; a negative attribute means that state must be
     * absent.
     */
    public static final int[][] stateColorStates = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int[] colors = new int[4];
            int activatedColor = ThemeColors.resolveColor(this, R.attr.colorControlActivated);
            int onSurfaceColor = ThemeColors.resolveColor(this, R.attr.colorOnSurface);
            int surfaceColor = ThemeColors.resolveColor(this, R.attr.colorSurface);
            // Checked takes colorControlActivated at full alpha, unchecked takes colorOnSurface at
            // 0.54, and both disabled states take colorOnSurface at 0.38, each passed with
            // colorSurface to ThemeColors.layerAlpha.
            colors[0] = ThemeColors.layerAlpha(1.0f, surfaceColor, activatedColor);
            colors[1] = ThemeColors.layerAlpha(0.54f, surfaceColor, onSurfaceColor);
            colors[2] = ThemeColors.layerAlpha(0.38f, surfaceColor, onSurfaceColor);
            colors[3] = ThemeColors.layerAlpha(0.38f, surfaceColor, onSurfaceColor);
            this.materialTintList = new ColorStateList(stateColorStates, colors);
        }
        return this.materialTintList;
    }

    @Override // androidx.appcompat.widget.AppCompatRadioButton, android.widget.CompoundButton, android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    /**
     * The flag starts false, so no tint is applied until setUseMaterialThemeColors(true) is
     * called.
     */
    public ThemedRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
