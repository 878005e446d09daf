/*
 * Reacts to asynchronous font loading in one of two ways chosen by mode. With mode 0, target is a
 * Chip: a loaded font re-applies the chip's text and forces a new layout and redraw, while a
 * failed load does nothing. With any other mode, target is a text-size helper that is marked
 * dirty; the drawable it weakly references, if still alive, recomputes its text size and redraws.
 * This happens on failure and when a font arrives with applied false.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallbackAdapter extends TextAppearanceFontCallback {
    public final int mode;
    public final Object target;

    public FontCallbackAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    private void ignoreFailure(int reason) {}

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (this.mode) {
            case 0:
                return;
            default:
                TextSizeHelper helper = (TextSizeHelper) this.target;
                helper.textSizeDirty = true;
                // The drawable may already be collected, in which case only the dirty flag
                // changes.
                ChipContentDrawable drawable = (ChipContentDrawable) helper.delegateRef.get();
                if (drawable != null) {
                    drawable.onTextSizeChange();
                    drawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean applied) {
        switch (this.mode) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipContentDrawable chipDrawable = (ChipContentDrawable) chip.getChipDrawable();
                // Takes the drawable's text when it draws text, otherwise keeps the chip's current
                // text.
                chip.setText(chipDrawable.shouldDrawText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                if (!applied) {
                    TextSizeHelper helper = (TextSizeHelper) this.target;
                    helper.textSizeDirty = true;
                    ChipContentDrawable drawable = (ChipContentDrawable) helper.delegateRef.get();
                    if (drawable != null) {
                        drawable.onTextSizeChange();
                        drawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
