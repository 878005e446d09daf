/*
 * Abstract drawable that holds a chip's text and a flag saying whether to draw it. Subclasses
 * supply the drawing and the response to text-size changes.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A chip's drawable that may draw the chip's text itself.
 */
public abstract class ChipContentDrawable extends Drawable {
    public boolean shouldDrawText;
    public CharSequence text;

    /**
     * Called when the text's size may have changed, e.g. after its font loaded.
     */
    public abstract void onTextSizeChange();
}
