// Stand-in for an obfuscated Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.base.common;

public class ae {
    public static void a(Object extra, String tag) { }

    public interface a {
        void onAddExtra(Object extra);
    }
}
