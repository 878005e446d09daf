/*
 * Base for bitmap transformations: transform checks the requested size, replaces original-size
 * markers with the source bitmap's size, calls transformBitmap with the shared bitmap pool, and
 * wraps any new bitmap in a pooled resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformation implements ResourceTransformation {
    /**
     * May return the input bitmap itself, in which case transform hands back the original resource
     * instead of wrapping it.
     */
    public abstract Bitmap transformBitmap(BitmapPool bitmapPool, Bitmap bitmap, int width, int height);

    @Override
    public final Resource transform(Context context, Resource resource, int width, int height) {
        // Accepts positive sizes or Integer.MIN_VALUE for each side, so a width of 0 or -5 reaches
        // the exception below.
        if (Util.isValidDimensions(width, height)) {
            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            Bitmap bitmap = (Bitmap) resource.get();
            // Integer.MIN_VALUE means the original size
            if (width == Integer.MIN_VALUE) {
                width = bitmap.getWidth();
            }
            if (height == Integer.MIN_VALUE) {
                height = bitmap.getHeight();
            }
            Bitmap transformed = transformBitmap(bitmapPool, bitmap, width, height);
            return bitmap.equals(transformed) ? resource : BitmapResource.obtain(bitmapPool, transformed);
        } else {
            StringBuilder stringBuilder = new StringBuilder("Cannot apply transformation on width: ");
            stringBuilder.append(width);
            stringBuilder.append(" or height: ");
            stringBuilder.append(height);
            stringBuilder.append(" less than or equal to zero and not Target.SIZE_ORIGINAL");
            throw new IllegalArgumentException(stringBuilder.toString());
        }
    }
}
