// Stand-in for a Sigmob ad SDK class (called members only, empty).
package com.sigmob.sdk.base.common;

public class MiMarketManager {
    public static class DirectMailStatusReceiver {
        public static void a(Object extra, String tag) { }
        public static void b(Object extra, String tag) { }
        public static void c(Object extra, String tag) { }
    }
}
