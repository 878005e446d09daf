package unnamed;

/**
 * Load outcome: onResult gets the value, onFailure the exception.
 */
public interface LoadCallback {
    void onResult(Object result);
    void onFailure(Exception error);
}
