/*
 * A callback with one success method that takes any result object, and one error method that takes
 * a message string.
 */
package unnamed;

public interface ResultCallback {
    void onSuccess(Object result);

    void onError(String errorMsg);
}
