/*
 * Runnable that calls one of two static methods of aaaaaaaa on a stored target, picked by an
 * action code fixed at construction.
 */
package unnamed;

import io.dcloud.openapi.aaaaaaaa.aaaoaaaa.auaaaaaa.aaaaaaao;
import io.dcloud.openapi.aaaaaaaa.aaaoaaaa.h.aaaaaaaa;

public final class DcloudActionTask implements Runnable {
    public final int action;
    public final aaaaaaao target;

    public DcloudActionTask(aaaaaaao target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        aaaaaaao target = this.target;
        // Action 0 calls g; every other value, not only 1, falls through to e.
        switch (this.action) {
            case 0:
                aaaaaaaa.g(target);
                break;
            default:
                aaaaaaaa.e(target);
                break;
        }
    }
}
