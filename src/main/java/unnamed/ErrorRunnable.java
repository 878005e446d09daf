package unnamed;

public final class ErrorRunnable implements Runnable {
    public final int kind;
    public final ResultCallback callback;

    public ErrorRunnable(ResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            callback.onError("获取邀请码失败");
        } else {
            callback.onError("获取用户信息失败");
        }
    }
}
