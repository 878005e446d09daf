package unnamed;

/**
 * Gives access to a FunctionDelegate through this interface.
 */
public interface FunctionDelegateProvider {
    FunctionDelegate getFunctionDelegate();
}
