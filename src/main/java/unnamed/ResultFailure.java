/*
 * Marks a result as failed; Results.exceptionOrNull tells it apart by its type.
 */
package unnamed;

/**
 * A failed result, as a continuation is resumed with it.
 */
public final class ResultFailure {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }
}
