// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.videoplayer;

public class j {
    public static void k(j player, int extra, int error) { }
    public static void q(j player, int extra, int error) { }
    public static void r(j player, int extra, int error) { }
}
