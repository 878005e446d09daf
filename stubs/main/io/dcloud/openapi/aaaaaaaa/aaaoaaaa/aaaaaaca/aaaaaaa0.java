// Stand-in for an obfuscated DCloud uni-AD SDK internal class (called members only, empty).
package io.dcloud.openapi.aaaaaaaa.aaaoaaaa.aaaaaaca;

public class aaaaaaa0 {
    public static void a(aaaaaaa0 a) { }
}
