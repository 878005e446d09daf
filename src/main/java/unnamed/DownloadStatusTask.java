/*
 * Refreshes the shared DownloadNotification with a downloading or paused message for the named
 * item.
 */
package unnamed;

public final class DownloadStatusTask implements Runnable {
    public final String name;

    public final int status;

    public DownloadStatusTask(final String name, final int status) {
        this.status = status;
        this.name = name;
    }

    @Override
    public final void run() {
        final String name = this.name;
        // Status 0 shows the downloading text. Every other value, not only a pause code, shows the
        // paused text.
        switch (this.status) {
            default: {
                DownloadNotification.instance.show(-1, -1, "下载暂停 ".concat(name), null);
                return;
            }
            case 0: {
                DownloadNotification.instance.show(-1, -1, "下载中 ".concat(name), null);
                return;
            }
        }
    }
}
