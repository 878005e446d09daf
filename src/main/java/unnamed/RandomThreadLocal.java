/*
 * Gives each thread its own Random, built lazily on that thread's first get.
 */
package unnamed;

import java.util.Random;

/**
 * One Random per thread.
 */
public final class RandomThreadLocal extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return new Random();
    }
}
