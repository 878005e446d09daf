/*
 * Abstract base that TextAppearanceCallback both extends and forwards to; subclasses implement
 * both outcomes.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * Receives the outcome of a font request: either a typeface with an applied flag, or a failure
 * reason code.
 */
public abstract class TextAppearanceFontCallback {

    public abstract void onFontRetrieved(Typeface typeface, boolean applied);

    public abstract void onFontRetrievalFailed(int reason);

}
