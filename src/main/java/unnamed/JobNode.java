/*
 * Base for nodes that keep a mutable reference to their Dispatcher job.
 */
package unnamed;

/**
 * A node installed on a job; getJob is the job it hangs on.
 */
public abstract class JobNode {
    public Dispatcher job;

    public final Dispatcher getJob() {
        return this.job;
    }
}
