// Stand-in for an obfuscated DCloud uni-AD SDK internal class (called members only, empty).
package io.dcloud.openapi.aaaaaaaa.aaaoaaaa.aaaaaaca;

import android.widget.FrameLayout;
import android.widget.TextView;

public class aaaaaaaa {
    public static void a(aaaaaaaa a, TextView textView, FrameLayout layout) { }
}
