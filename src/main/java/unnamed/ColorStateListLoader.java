/*
 * Forwards to MaterialResources, so callers read a colour state list from a styled attribute
 * index. The context resolves any resource reference the attribute holds.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/**
 * Reads a colour state list, or a plain colour, from a styled attribute.
 */
public final class ColorStateListLoader {
    public static ColorStateList load(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
