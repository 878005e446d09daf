/*
 * Any nonzero mode acts as the fallback and ends the splash only while adLoaded is false. Mode 0
 * always calls finishSplash.
 */
package unnamed;

import com.bribeza.pokerai.SplashActivity;

/**
 * Mode 0 leaves the splash screen; mode 1, the fallback, leaves it unless an ad is showing.
 */
public final class SplashRunnable implements Runnable {
    public final SplashActivity activity;
    public final int mode;

    public SplashRunnable(SplashActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0 || !activity.adLoaded) {
            activity.finishSplash();
        }
    }
}
