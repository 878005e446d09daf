/*
 * Each array position is the index a reader uses into the styled attributes; for example,
 * textColor is index 3 of TextAppearance. Inserting an entry shifts every later index.
 */
package unnamed;

import com.bribeza.pokerai.R;

/**
 * Attribute arrays of a text appearance style, in the order of the indices its readers use.
 */
public final class Styleable {
    public static final int[] TextAppearance = {
        android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor,
        android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor,
        android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
        android.R.attr.fontFamily, android.R.attr.textFontWeight, R.attr.fontFamily,
        R.attr.fontVariationSettings, R.attr.textAllCaps};
    /**
     * Alias of the generated MaterialTextAppearance array, not a copy.
     */
    public static final int[] TextAppearanceFont = R.styleable.MaterialTextAppearance;
}
