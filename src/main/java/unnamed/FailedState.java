/*
 * The cause is final and fixed when the state is built.
 */
package unnamed;

/**
 * The state of a job or continuation that ended with cause.
 */
public class FailedState {
    public final Throwable cause;

    public FailedState(Throwable cause) {
        this.cause = cause;
    }
}
