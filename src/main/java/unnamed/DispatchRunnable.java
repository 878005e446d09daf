/*
 * Runs one of six static methods on the held target, picked by mode: 0 through 4 each select one
 * method, and any other value runs the sixth. The target is fixed at construction and passed on
 * each run.
 */
package unnamed;

import io.dcloud.openapi.aaaaaaaa.aaaoaaaa.h.aaaaaaaa;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final aaaaaaaa target;

    public DispatchRunnable(aaaaaaaa target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        aaaaaaaa target = this.target;
        switch (this.mode) {
            case 0:
                aaaaaaaa.n(target);
                return;
            case 1:
                aaaaaaaa.o(target);
                return;
            case 2:
                aaaaaaaa.k(target);
                return;
            case 3:
                aaaaaaaa.h(target);
                return;
            case 4:
                aaaaaaaa.i(target);
                return;
            default:
                aaaaaaaa.m(target);
                return;
        }
    }
}
