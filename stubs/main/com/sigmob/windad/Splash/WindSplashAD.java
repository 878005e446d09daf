// Stand-in for a Sigmob ad SDK class (called members only, empty).
package com.sigmob.windad.Splash;

public class WindSplashAD {
    public static void h(WindSplashAD ad) { }
    public static void j(WindSplashAD ad, String value) { }
    public static void k(WindSplashAD ad, String value) { }
    public static void m(WindSplashAD ad, String value) { }
}
