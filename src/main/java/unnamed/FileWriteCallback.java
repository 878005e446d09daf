/*
 * A callback that passes each onAddExtra value, together with the stored tag and file, to one of
 * two static methods on com.sigmob.sdk.base.common.q.
 */
package unnamed;

import java.io.File;

public final class FileWriteCallback implements com.sigmob.sdk.base.common.ae.a {

    public final int mode;
    public final String tag;
    public final File file;

    public FileWriteCallback(File file, String tag, int mode) {
        this.mode = mode;
        this.tag = tag;
        this.file = file;
    }

    @Override
    public final void onAddExtra(Object extra) {
        // Mode 0 calls q.d; every other mode value calls q.c.
        switch (mode) {
            case 0:

                com.sigmob.sdk.base.common.q.d(this.tag, this.file, extra);
                return;
            default:
                com.sigmob.sdk.base.common.q.c(this.tag, this.file, extra);
        }
    }
}
