/*
 * Job node whose job field points at the parent dispatcher it was given.
 */
package unnamed;

/**
 * Parent handle of a child job, installed on the parent job.
 */
public final class ParentHandleNode extends JobNode implements ParentHandle {
    public ParentHandleNode(Dispatcher parent) {
        this.job = parent;
    }
}
