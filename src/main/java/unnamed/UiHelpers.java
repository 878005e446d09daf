package unnamed;

import android.content.Context;

public final class UiHelpers {
    /**
     * Converts density-independent pixels to pixels for the context's screen.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
