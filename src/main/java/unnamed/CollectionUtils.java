/*
 * Static forwards to Glide's Util helpers: snapshots, null-safe equality, dimension checks and
 * bitmap byte counts.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    /**
     * A copy of the non-null elements, safe to iterate while the source changes.
     */
    public static List snapshot(Collection collection) {
        return Util.getSnapshot(collection);
    }

    /**
     * True when both are null or when a.equals(b); a null a with a non-null b gives false.
     */
    public static boolean bothNullOrEqual(Object a, Object b) {
        return Util.bothNullOrEqual(a, b);
    }

    /**
     * Each dimension must be positive or Integer.MIN_VALUE (the original size).
     */
    public static boolean isValidDimensions(int width, int height) {
        return Util.isValidDimensions(width, height);
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }
}
