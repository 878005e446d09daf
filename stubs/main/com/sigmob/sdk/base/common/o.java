// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.base.common;

import android.content.Context;
import com.sigmob.sdk.base.models.BaseAdUnit;

public class o {
    public static void b(Throwable error, Context context, Object extra) { }
    public static void f(Context context, com.sigmob.sdk.downloader.f downloader, BaseAdUnit unit) { }
}
