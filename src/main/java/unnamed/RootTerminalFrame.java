/*
 * Root job whose exception-handling flag is fixed once at construction, by walking its parent
 * chain. getHandlesException returns that stored flag, and childCancelled returns false for every
 * cause.
 */
package unnamed;

public final class RootTerminalFrame extends Dispatcher {
    /**
     * True when some job up the parent chain handles exceptions; computed once in the constructor.
     */
    public final boolean isTerminal;

    public RootTerminalFrame() {
        super(true);
        this.initParentJob(null);
        ParentHandle handle = this.getParentHandle();
        JobNode node;
        if (handle instanceof ParentHandleNode) {
            node = (ParentHandleNode) handle;
        } else node = null;
        if (node != null) {
            Dispatcher job = node.getJob();

            // Walks up through ParentHandleNode parent handles. It is terminal as soon as any job on the
            // way handles exceptions, and not terminal once the chain ends.
            while (true) {
                if (job.getHandlesException()) {
                    this.isTerminal = true;
                    return;
                }

                ParentHandle next = job.getParentHandle();
                boolean isLink;
                if (next instanceof ParentHandleNode) {
                    isLink = true;
                } else {
                    isLink = false;
                }

                if (isLink) {
                    node = (ParentHandleNode) next;
                } else {
                    node = null;
                }

                if (node == null) {
                    break;
                }

                job = node.getJob();
            }
        }

        // Reached when there is no parent node, or the chain ends without a handler.
        this.isTerminal = false;
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public final boolean getHandlesException() {
        return this.isTerminal;
    }
}
