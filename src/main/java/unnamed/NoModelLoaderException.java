/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package unnamed;

/**
 * No registered loader can load the given model into the given data class.
 */
public final class NoModelLoaderException extends RuntimeException {
    public NoModelLoaderException(String message) {
        super(message);
    }
}
