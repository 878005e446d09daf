/*
 * A Runnable that reports a stored exception to a ResultCallback by calling onError with a fixed
 * escaped prefix followed by the exception's message.
 */
package unnamed;

public final class ErrorNotifier implements Runnable {
    public final ResultCallback callback;
    public final Exception error;
    public final int type;

    public ErrorNotifier(ResultCallback callback, Exception error, int type) {
        this.type = type;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        // Both branches build the same text, so the type value does not change what is reported; a
        // null error throws NullPointerException when getMessage is called.
        switch (this.type) {
            case 0:
                this.callback.onError("\u7f51\u7edc\u9519\u8bef\uff1a" + this.error.getMessage());
                break;
            default:
                this.callback.onError("\u7f51\u7edc\u9519\u8bef\uff1a" + this.error.getMessage());
                break;
        }
    }
}
