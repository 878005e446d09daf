// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.base.common;

import android.content.Context;
import com.sigmob.sdk.base.models.BaseAdUnit;
import java.io.File;

public class q {
    public static void a(Object extra, String tag) { }
    public static void c(String tag, File file, Object extra) { }
    public static void d(String tag, File file, Object extra) { }
    public static void e(Context context, File file, BaseAdUnit unit) { }
    public static void f(Object extra, String tag) { }
    public static void g(Object extra, String tag) { }
    public static void h(Object extra, String tag) { }
    public static void i(Object extra, String tag) { }
    public static void j(Object extra, String tag) { }
}
