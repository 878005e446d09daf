/*
 * Orders File objects oldest first by modification time. Long.compare avoids the overflow that
 * subtracting timestamps could cause.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(final Object first, final Object second) {
        return Long.compare(((File)first).lastModified(), ((File)second).lastModified());
    }
}
