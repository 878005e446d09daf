package unnamed;

/**
 * A context element kept under the interceptor key; Key finds such elements.
 */
public abstract class ContextElementValue implements ContextElement {
    public static final CoroutineContextLike Key = new ConstructorSpec(2);

    @Override
    public CoroutineContextLike getKey() {
        return ConstructorSpec.KEY;
    }
}
