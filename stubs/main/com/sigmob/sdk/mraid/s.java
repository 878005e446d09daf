// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.mraid;

import com.sigmob.sdk.base.common.u;

public class s {
    public static void p(s host, boolean useCustomClose) { }
    public static void q(s host, v view, u closeMap) { }
    public static void t(s host, v view, u closeMap) { }
}
