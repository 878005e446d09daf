package unnamed;

public interface ActiveElement extends ContextElement {
    boolean isActive();
}
