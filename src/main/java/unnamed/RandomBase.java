/*
 * Abstract holder whose subclasses decide which Random getRandom returns.
 */
package unnamed;

import java.util.Random;

/**
 * A random source backed by a java.util.Random that subclasses supply.
 */
public abstract class RandomBase {
    public abstract Random getRandom();
}
