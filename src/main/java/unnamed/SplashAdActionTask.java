/*
 * Runnable that invokes one of three static methods of WindSplashAD with a stored splash ad and
 * string argument, chosen by an action code fixed at construction.
 */
package unnamed;

import com.sigmob.windad.Splash.WindSplashAD;

public final class SplashAdActionTask implements Runnable {
    public final int action;
    public final WindSplashAD splashAd;
    public final String adArgument;

    public SplashAdActionTask(WindSplashAD splashAd, String adArgument, int action) {
        this.action = action;
        this.splashAd = splashAd;
        this.adArgument = adArgument;
    }

    @Override
    public final void run() {
        String adArgument = this.adArgument;
        WindSplashAD splashAd = this.splashAd;
        // 0 calls m, 1 calls k, and any other value falls back to j.
        switch (this.action) {
            case 0:
                WindSplashAD.m(splashAd, adArgument);
                break;
            case 1:
                WindSplashAD.k(splashAd, adArgument);
                break;
            default:
                WindSplashAD.j(splashAd, adArgument);
                break;
        }
    }
}
