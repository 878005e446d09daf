/*
 * Passes every exception to the shared coroutine handler along with this context, then returns
 * true to mark it handled.
 */
package unnamed;

public class ErrorAwareCallback extends Continuation {
    @Override
    public final boolean handleException(Throwable e) {
        PokerHands.handleCoroutineException(this.context, e);
        return true;
    }

    public ErrorAwareCallback(ContextChain parent, boolean active) {
        super(parent, active);
    }
}
