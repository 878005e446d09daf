package unnamed;

/**
 * Exposes one boolean per function modifier, such as suspend or inline.
 */
public interface FunctionModifiers extends CallableMember, FunctionType {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
