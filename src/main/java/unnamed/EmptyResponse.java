/*
 * Running it reports a fixed error message through the handler's onError, with no status code or
 * other detail.
 */
package unnamed;

/**
 * The minute-billing request got an HTTP status other than 200.
 */
public final class EmptyResponse implements Runnable {
    public final SplashAdHandler handler;

    public EmptyResponse(SplashAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.onError("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25");
    }
}
