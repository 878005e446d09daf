package unnamed;

/**
 * Parent handle of a child job, installed on the parent job.
 */
public final class FrameLink extends FrameNode implements Frame {
    public FrameLink(Dispatcher parent) {
        this.job = parent;
    }
}
