/*
 * Holds a single int constant, INIT, equal to zero.
 */
package unnamed;

/**
 * Start value of a logged elapsed time.
 */
public final class ElapsedTime {
    public static final int INIT = 0;
}
