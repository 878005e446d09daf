/*
 * Checked exception with a fixed message reporting a failed network request.
 */
package unnamed;

public final class AppException extends Exception {
    public AppException() {
        super("网络请求报错");
    }
}
