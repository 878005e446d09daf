/*
 * Only NON_BLOCKING is predefined; any other mode is built with the public constructor.
 */
package unnamed;

/**
 * Task mode: value 0 is a non-blocking task, 1 a blocking one.
 */
public final class TaskMode {
    public static final TaskMode NON_BLOCKING = new TaskMode(0);
    public final int value;

    public TaskMode(int value) {
        this.value = value;
    }
}
