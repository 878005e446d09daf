// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.mraid;

public class c {
    public static void b(c controller, k command, f failure) { }
}
