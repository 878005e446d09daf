// Stand-in for a Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.base.common;

import android.app.Activity;

public class AdActivity extends Activity {
    public static void c(AdActivity activity) { }
    public static void d(AdActivity activity) { }
    public static void e(AdActivity activity) { }
}
