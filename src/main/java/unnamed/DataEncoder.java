/*
 * A single-method contract whose file and options arrive with each call.
 */
package unnamed;

import java.io.File;

/**
 * Writes a piece of data to a file; false when it could not.
 */
public interface DataEncoder {
    boolean encode(Object data, File file, Options options);
}
