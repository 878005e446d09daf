/*
 * Flag guarding against use after release. Being volatile, a release on one thread is seen by
 * checks on other threads.
 */
package unnamed;

public final class ReleaseGuard
{
    public volatile boolean released;

    public final void checkNotReleased() {
        if (!released) {
            return;
        }
        Fallback.fail("Already released");
    }
}
