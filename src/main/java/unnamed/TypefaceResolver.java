/*
 * Passes the configuration and typeface straight to the Material TypefaceUtils helper and returns
 * its answer unchanged, so callers must handle a null result.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Typeface;

import com.google.android.material.resources.TypefaceUtils;

/**
 * Adjusts a typeface to the configuration's font weight; null when no change is needed.
 */
public final class TypefaceResolver {
    public static Typeface resolve(Configuration configuration, Typeface typeface) {
        return TypefaceUtils.maybeCopyWithFontWeightAdjustment(configuration, typeface);
    }
}
