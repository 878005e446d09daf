/*
 * Holds one piece of data: fetch returns it and may throw IOException, and release frees it.
 */
package unnamed;

import java.io.IOException;

/**
 * Holds one piece of data: fetch returns it (rewound where it is a stream), release frees it.
 */
public interface AsyncLoader {
    Object fetch() throws IOException;

    void release();
}
