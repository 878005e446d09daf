/*
 * Abstract context element that must also be closed; loading it forces ContextElementValue.Key to
 * initialize first.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends ContextElementValue implements Closeable {
    static {
        ContextElementValue.Key.getClass();
    }
}
