/*
 * Holds two static constants: timeSource, a plain Object instance, and resolutionNanos, 100,000 ns
 * or 0.1 ms.
 */
package unnamed;

/**
 * Scheduler settings: the time source and how old a task must be before it can be stolen.
 */
public final class SchedulerConfig {
    public static final Object timeSource = new Object();
    public static final long resolutionNanos = 100000L;
}
