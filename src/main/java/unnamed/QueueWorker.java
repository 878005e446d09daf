/*
 * Immutable pairing of a kind number with the WorkSource it works over, both fixed at
 * construction.
 */
package unnamed;

/**
 * A worker over one source; kind picks its role (2: the bounded queue's factory).
 */
public final class QueueWorker implements WorkerHandle {
    public final int kind;
    public final WorkSource source;

    public QueueWorker(int kind, WorkSource source) {
        this.kind = kind;
        this.source = source;
    }
}
