// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.newInterstitial;

public class f {
    public static void d(Object extra, String tag) { }
}
