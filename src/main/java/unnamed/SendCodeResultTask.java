package unnamed;

public final class SendCodeResultTask implements Runnable {
    public final int mode;
    public final ModelDispatcher callback;

    public SendCodeResultTask(ModelDispatcher func, int i) {
        this.mode = i;
        this.callback = func;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ModelDispatcher func = this.callback;
        // Mode 0 reports success with a fixed message. Every other mode reports a network error to
        // the same callback.
        switch (mode) {
            case 0:
                func.onSuccess("验证码已发送");
                return;
            default:
                func.onError("请求失败，请检查网络");
                return;
        }
    }
}
