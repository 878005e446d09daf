// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.manager;

import com.sigmob.sdk.base.models.BaseAdUnit;

public class b {
    public static void a(b manager, BaseAdUnit unit, Object extra) { }
    public static void e(String value, BaseAdUnit unit, Object extra) { }
}
