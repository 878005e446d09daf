/*
 * Wraps another font callback and styles the shared paint on success.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a fetched font to the paint before passing it on to the callback.
 */
public final class TextAppearanceCallback extends TextAppearanceFontCallback {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint textPaint;
    public final TextAppearanceFontCallback callback;

    public TextAppearanceCallback(TextAppearance appearance, Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.textPaint = textPaint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean applied) {
        // The font is applied to textPaint first, so the wrapped callback already sees the styled
        // paint. The applied flag is passed on unchanged.
        this.appearance.applyFontStyle(this.context, this.textPaint, typeface);
        this.callback.onFontRetrieved(typeface, applied);
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // A failure leaves the paint untouched and forwards the reason code as it is.
        this.callback.onFontRetrievalFailed(reason);
    }
}
