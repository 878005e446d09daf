/*
 * A thread-safe lazy value: the first getValue runs the initializer once under a lock and caches
 * the result, and a sentinel marks the value as not yet computed. Later calls return the cached
 * value without locking.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class SynchronizedLazy implements Lazy, Serializable {
    public Function0 initializer;
    public volatile Object _value;
    /**
     * Locks on the object itself.
     */
    public final Object lock;

    public SynchronizedLazy(Function0 initializer) {
        this.initializer = initializer;
        this._value = EdgeTreatment.UNINITIALIZED_VALUE;
        this.lock = this;
    }

    @Override 
    public final Object getValue() {
        // Double-checked: the volatile read lets calls skip the lock once a value exists, and the
        // second check inside the lock stops another thread from running the initializer a second
        // time.
        Object value = this._value;
        EdgeTreatment uninitialized = EdgeTreatment.UNINITIALIZED_VALUE;
        if (value != uninitialized) {
            return value;
        }
        synchronized (this.lock) {
            value = this._value;
            if (value == uninitialized) {
                value = this.initializer.invoke();
                this._value = value;
                // Drops the initializer so that whatever it captured can be garbage collected.
                this.initializer = null;
            }
        }
        return value;
    }

    @Override 
    public final String toString() {
        // Does not trigger initialization; it returns placeholder text until a value has been
        // computed.
        return this._value != EdgeTreatment.UNINITIALIZED_VALUE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
