/*
 * A mutable static int holder; it stays 0 until something assigns it.
 */
package unnamed;

/**
 * A process-wide setting read when MainLoopConfig loads.
 */
public final class Config {
    public static int value;
}
