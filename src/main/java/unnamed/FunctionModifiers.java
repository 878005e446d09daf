/*
 * Kotlin callable that is also a Function and reports its declaration modifiers as boolean flags.
 */
package unnamed;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface FunctionModifiers extends KCallable, Function {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
