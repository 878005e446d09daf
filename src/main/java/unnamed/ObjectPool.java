/*
 * Keeps a queue of reusable parser objects. release clears a parser's buffer and header before
 * queuing it, so pooled parsers hold no references to old data. Kind 1 creates a default-sized
 * queue, and any other kind a minimally sized one.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ObjectPool {
    public final ArrayDeque pool;

    public synchronized void release(GifHeaderParser object) {
        object.buffer = null;
        object.header = null;
        pool.offer(object);
    }

    public ObjectPool(int kind) {
        switch (kind) {
            case 1: {
                pool = new ArrayDeque();
                break;
            }
            default: {
                final char[] c = CommonUtils.CHAR_TABLE;
                pool = new ArrayDeque(0);
                break;
            }
        }
    }
}
