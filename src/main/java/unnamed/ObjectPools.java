package unnamed;

import androidx.core.util.Pools;

/**
 * 对象复用池的工厂
 */
public abstract class ObjectPools {
    public static final ByteSource DEFAULT_POOL = new ByteSource(13);

    /**
     * Creates a synchronized pool of the given size backed by the given factory.
     */
    public static Pool createPool(int size, ValueSupplier factory) {
        // size must be positive or SynchronizedPool throws IllegalArgumentException. Every pool
        // shares DEFAULT_POOL.
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(size);
        return new Pool(pool, factory, DEFAULT_POOL);
    }
}
