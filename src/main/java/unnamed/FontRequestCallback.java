/*
 * Finishes a text appearance's pending font request; both outcomes mark the request ended before
 * the outer callback hears of it.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Settles a text appearance's typeface when its font arrives, then tells the callback.
 */
public final class FontRequestCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance appearance;
    public final TextAppearanceFontCallback callback;

    public FontRequestCallback(TextAppearance appearance, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        TextAppearance appearance = this.appearance;
        // Typeface.create derives a variant of the retrieved family with the appearance's
        // textStyle, so the stored typeface keeps the bold or italic style that was asked for.
        appearance.typeface = Typeface.create(typeface, appearance.textStyle);
        appearance.fontLoaded = true;
        this.callback.onFontRetrieved(appearance.typeface, false);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // fontLoaded is set on failure too, so it means the request finished, not that a font is
        // present.
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }
}
