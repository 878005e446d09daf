package unnamed;

/**
 * The default dispatcher for background work.
 */
public final class SharedDispatcher extends ContextElementValue {
}
