/*
 * Returns the calling thread's own Random from a thread-local, so threads never share one
 * instance.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomBase {
	public final RandomThreadLocal holder;

	public RandomProvider() {
		this.holder = new RandomThreadLocal();
	}

	@Override
	public final Random getRandom() {
		final Object value = this.holder.get();
		// getClass throws NullPointerException if the thread-local yields null.
		value.getClass();
		return (Random)value;
	}
}
