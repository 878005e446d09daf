// Stand-in for an obfuscated DCloud uni-AD SDK internal class (called members only, empty).
package io.dcloud.openapi.adtask;

import java.util.HashMap;

public class aaaaaaa0 {
    public static void a(aaaaaaa0 task, String message, HashMap extras) { }
}
