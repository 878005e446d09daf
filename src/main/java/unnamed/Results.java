/*
 * Static helper that pulls the Throwable out of a result when that result is a ResultFailure.
 */
package unnamed;

public final class Results {
    /**
     * The exception of a failed result; null for any other value.
     */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
    }
}
