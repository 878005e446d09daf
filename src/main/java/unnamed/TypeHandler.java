package unnamed;

/**
 * The handler a ClassHandlerPair binds to its class; it has no members.
 */
public interface TypeHandler {
}
