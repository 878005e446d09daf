// Stand-in for a DCloud uni-AD SDK internal class (called member only, empty).
package io.dcloud.openapi.core.module;

public class DCBaseAOLLoader {
    public static void a(DCBaseAOLLoader loader) {
    }
}
