// Stand-in for an obfuscated DCloud uni-AD SDK internal class (called members only, empty).
package io.dcloud.openapi.aaaaaaaa.aaaoaaaa.h;

import io.dcloud.openapi.aaaaaaaa.aaaoaaaa.auaaaaaa.aaaaaaao;

public class aaaaaaaa {
    public static void e(aaaaaaao a) { }
    public static void g(aaaaaaao a) { }
    public static void h(aaaaaaaa a) { }
    public static void i(aaaaaaaa a) { }
    public static void k(aaaaaaaa a) { }
    public static void m(aaaaaaaa a) { }
    public static void n(aaaaaaaa a) { }
    public static void o(aaaaaaaa a) { }
}
