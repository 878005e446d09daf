/*
 * Gathers the inputs for memory sizing: the activity manager and the display metrics, wrapped with
 * the argument 5. It also sets a scale factor of 4 below Android O and 1 from O on, dropping to 0
 * on O or later when the device reports low RAM.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public final class MemoryConfig {
    public static final int DEFAULT_SCALE;
    public final ActivityManager activityManager;
    public final Context context;
    public final SplashAdHandler screenDimensions;
    public float scaleFactor;

    static {
        DEFAULT_SCALE = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;
    }

    public MemoryConfig(Context context) {
        this.scaleFactor = DEFAULT_SCALE;
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.screenDimensions = new SplashAdHandler(5, context.getResources().getDisplayMetrics());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.activityManager.isLowRamDevice()) {
            this.scaleFactor = 0.0F;
        }
    }
}
