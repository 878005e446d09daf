/*
 * equals is not overridden, so key identity is the object itself. Only these shared instances
 * match; a new instance with the same kind never equals them.
 */
package unnamed;

/**
 * Merged class; the int picks its role. As a context key: KEY finds the interceptor, jobKey the job.
 */
public final class ConstructorSpec implements ContextKey {
    public static final ConstructorSpec KEY = new ConstructorSpec(1);
    public static final ConstructorSpec jobKey = new ConstructorSpec(3);
    public final int kind;

    public ConstructorSpec(int kind) {
        this.kind = kind;
    }
}
