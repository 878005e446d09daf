package unnamed;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        return Long.compare(((File)o).lastModified(), ((File)o2).lastModified());
    }
}
