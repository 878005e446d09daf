/*
 * A single static, mutable int shared by the whole process, starting at 0.
 */
package unnamed;

/**
 * Log level of the ad SDK's logging; 0 logs nothing extra.
 */
public final class LogConfig {
    public static int level;
}
