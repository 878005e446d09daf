/*
 * Reads attributes from a context's theme. Each method resolves through resolveTypedValue, which
 * gives null when the theme lacks the attribute; callers then either fall back to a default or
 * fail.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeUtils {
    public static boolean getBooleanThemeAttr(Context context, int attr, boolean defaultValue) {
        TypedValue typedValue = resolveTypedValue(context, attr);
        // Any type other than TYPE_INT_BOOLEAN falls back to defaultValue.
        if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
            return typedValue.data != 0;
        }
        return defaultValue;
    }

    public static TypedValue resolveTypedValue(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, references are followed to their final value.
        if (context.getTheme().resolveAttribute(attr, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static TypedValue requireThemeAttr(Context context, int attr, String componentName) {
        TypedValue typedValue = resolveTypedValue(context, attr);
        if (typedValue != null) {
            return typedValue;
        }
        // The message names the component and the attribute's resource name. getResourceName
        // itself throws NotFoundException for an unknown id.
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", new Object[]{componentName, context.getResources().getResourceName(attr)}));
    }
}
