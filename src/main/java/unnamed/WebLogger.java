/*
 * A stateless class offered through one eagerly created INSTANCE.
 */
package unnamed;

/**
 * The ad web pages' logger, a single instance.
 */
public final class WebLogger {
    public static final WebLogger INSTANCE = new WebLogger();
}
