/*
 * A BiFunction that adds two boxed Integers with int overflow wrapping. Non-Integer arguments
 * throw ClassCastException, and null arguments throw NullPointerException.
 */
package unnamed;

import java.util.function.BiFunction;

public final class IntSumFunction implements BiFunction {
    @Override
    public final Object apply(Object left, Object right) {
        return Integer.valueOf(Integer.sum(((Integer) left).intValue(), ((Integer) right).intValue()));
    }
}
