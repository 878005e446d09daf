// Stand-in for an obfuscated DCloud uni-AD SDK internal class (called members only, empty).
package io.dcloud.openapi.aaaaaaaa.aaaoaaaa.anaaaaaa;

public class aaaaaaa0 {
    public static void b(aaaaaaa0 a) { }
}
