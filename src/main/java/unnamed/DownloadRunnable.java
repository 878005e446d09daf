/*
 * A Runnable that calls E() on its stored f instance; position is stored as a field, but run does
 * not read it.
 */
package unnamed;

import com.sigmob.sdk.downloader.f;

public final class DownloadRunnable implements Runnable {
    public final f downloader;
    public final int position;

    public DownloadRunnable(f downloader, int position) {
        this.position = position;
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        this.downloader.E();
    }
}
