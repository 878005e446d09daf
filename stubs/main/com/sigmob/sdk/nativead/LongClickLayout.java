// Stand-in for a Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.nativead;

public class LongClickLayout {
    public static void a(LongClickLayout layout) { }
}
