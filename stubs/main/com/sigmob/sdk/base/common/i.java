// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.base.common;

public class i {
    public static void b(Object extra, String tag) { }
    public static void d(Object extra, String tag) { }
}
