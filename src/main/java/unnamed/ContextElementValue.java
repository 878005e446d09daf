/*
 * getKey returns ConstructorSpec.KEY, not the Key field, so a lookup under ConstructorSpec.KEY
 * finds these elements.
 */
package unnamed;

/**
 * A context element kept under the interceptor key; Key finds such elements.
 */
public abstract class ContextElementValue implements ContextElement {
    public static final ContextKey Key = new ConstructorSpec(2);

    @Override
    public ContextKey getKey() {
        return ConstructorSpec.KEY;
    }
}
