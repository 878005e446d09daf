/*
 * Mutable parse result: frames is created empty with the header and only gains entries, while the
 * other fields start at zero, false or null until set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What GifHeaderParser reads from a GIF: status 0 while no error was found.
 */
public final class GifHeader {
    public int status;
    public int frameCount;
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int[] globalColorTable;
    public int backgroundIndex;
    public int backgroundColor;
    public GifFrame currentFrame;
    public final List frames = new ArrayList();
}
