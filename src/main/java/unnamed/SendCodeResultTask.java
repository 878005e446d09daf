/*
 * Delivers the outcome of a verification-code request to a ModelDispatcher, on whatever thread
 * runs this task.
 */
package unnamed;

public final class SendCodeResultTask implements Runnable {
    public final int mode;
    public final ModelDispatcher callback;

    public SendCodeResultTask(ModelDispatcher callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Mode 0 reports success with a fixed message. Every other mode reports a network error to
        // the same callback.
        switch (mode) {
            // Any mode other than 0, negative values included, takes the error branch below.
            case 0:
                callback.onSuccess("验证码已发送");
                return;
            default:
                callback.onError("请求失败，请检查网络");
                return;
        }
    }
}
