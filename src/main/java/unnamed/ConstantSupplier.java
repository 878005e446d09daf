/*
 * A Kotlin zero-argument function that returns the object it was built with, the same reference on
 * every invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the same value each time.
 */
public final class ConstantSupplier implements Function0 {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public Object invoke() {
        return this.value;
    }
}
