// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.nativead;

public class ab {
    public static void a(ab ad, boolean value, com.sigmob.sdk.base.a data) { }
    public static void i(ab ad) { }
}
