/*
 * Declares a single accessor that returns a Kotlin Function delegate.
 */
package unnamed;

import kotlin.Function;

public interface FunctionDelegateProvider {
    Function getFunctionDelegate();
}
