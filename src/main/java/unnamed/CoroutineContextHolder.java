/*
 * Exposes a single getter that returns the ContextChain its implementer carries.
 */
package unnamed;

public interface CoroutineContextHolder {
    ContextChain getCoroutineContext();
}
