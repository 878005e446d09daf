package unnamed;

public interface ActiveElement extends ContextElement2 {
    boolean isActive();
}
