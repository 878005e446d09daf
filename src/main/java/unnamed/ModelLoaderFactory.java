/*
 * build, create and createLoader form a ring, build → create → createLoader → build. Overriding
 * any one makes all three return its loader, and overriding none overflows the stack. createWorker
 * stands apart and returns null unless overridden.
 */
package unnamed;

/**
 * Builds a ModelLoader, asking the registry for the loaders it wraps. Implementers name the
 * method build, create or createLoader: each overrides one, and the defaults join them.
 */
public interface ModelLoaderFactory {
    default ModelLoader build(ModelLoaderRegistry registry) {
        return create(registry);
    }

    default ModelLoader create(ModelLoaderRegistry registry) {
        return createLoader(registry);
    }

    default ModelLoader createLoader(ModelLoaderRegistry registry) {
        return build(registry);
    }

    /**
     * Only the bounded queue's factory builds workers; it overrides this.
     */
    default WorkerHandle createWorker(ModelLoaderRegistry registry) {
        return null;
    }
}
