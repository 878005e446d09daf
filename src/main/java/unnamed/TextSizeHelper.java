/*
 * textSizeDirty starts true, so the first use measures; delegateRef starts null.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * Measures a drawable's text; the size is measured again once marked dirty.
 */
public final class TextSizeHelper {
    public boolean textSizeDirty = true;
    /**
     * The ChipContentDrawable told about size changes, held weakly.
     */
    public WeakReference delegateRef;
}
