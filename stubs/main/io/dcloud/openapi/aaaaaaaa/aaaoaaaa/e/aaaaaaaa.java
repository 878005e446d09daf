// Stand-in for an obfuscated DCloud uni-AD SDK internal class (called members only, empty).
package io.dcloud.openapi.aaaaaaaa.aaaoaaaa.e;

public class aaaaaaaa {
    public static void e(aaaaaaaa a) { }
    public static void f(aaaaaaaa a) { }
    public static void j(aaaaaaaa a) { }
    public static void k(aaaaaaaa a) { }
    public static void l(aaaaaaaa a) { }
    public static void n(aaaaaaaa a) { }
    public static void o(aaaaaaaa a) { }
    public static void p(aaaaaaaa a) { }
    public static void q(aaaaaaaa a) { }
    public static void r(aaaaaaaa a, String key, String value) { }
    public static void t(aaaaaaaa a) { }
    public static void v(aaaaaaaa a) { }
}
