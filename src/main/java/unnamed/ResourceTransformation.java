/*
 * Single-method interface; an implementation returns a resource sized to outWidth by outHeight.
 */
package unnamed;

import android.content.Context;

/**
 * Transforms a resource to the given size; Integer.MIN_VALUE keeps the original dimension.
 */
public interface ResourceTransformation {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
