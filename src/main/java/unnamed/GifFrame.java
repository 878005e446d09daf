/*
 * Mutable per-frame record that the parser fills field by field; the class keeps no rules of its
 * own, so every check lies with the reader.
 */
package unnamed;

/**
 * Layout and timing of one GIF frame, as GifHeaderParser reads them.
 */
public final class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlaced;
    public boolean hasTransparency;
    public int disposal;
    public int transparentIndex;
    public int delay;
    public int dataPosition;
    public int[] localColorTable;
}
