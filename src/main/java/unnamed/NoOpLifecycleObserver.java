/*
 * Implements SeedExtractor with empty onStart, onStop and onDestroy methods, so those three calls
 * have no effect.
 */
package unnamed;

public final class NoOpLifecycleObserver implements SeedExtractor {

    @Override
    public final void onStart(){}
    @Override
    public final void onStop(){}
    @Override
    public final void onDestroy(){}
}
