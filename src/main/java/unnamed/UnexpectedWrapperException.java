/*
 * Unchecked exception that wraps a cause under a fixed message about non-Glide code.
 */
package unnamed;

public final class UnexpectedWrapperException extends RuntimeException {
    public UnexpectedWrapperException(Throwable th) {
        super("Unexpected exception thrown by non-Glide code", th);
    }
}
