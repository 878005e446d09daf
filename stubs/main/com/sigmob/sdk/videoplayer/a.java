// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.videoplayer;

public class a {
    /** The SDK's nested class a, renamed by the decompiler. */
    public static class a_2 {
        public static void a(a_2 target) { }
    }
}
