/*
 * Runnable that passes a player and its extra and error values to one of three static methods of
 * com.sigmob.sdk.videoplayer.j, chosen by opcode: 0 goes to q, 1 goes to k, and any other value
 * goes to r.
 */
package unnamed;

public final class VideoPlayerRunnable implements Runnable {
    public final int opcode;
    public final com.sigmob.sdk.videoplayer.j player;
    public final int extra;
    public final int error;

    /**
     * Argument order: player, extra, error, then opcode last.
     */
    public VideoPlayerRunnable(com.sigmob.sdk.videoplayer.j player, int extra, int error, int opcode) {
        this.opcode = opcode;
        this.player = player;
        this.extra = extra;
        this.error = error;
    }

    @Override
    public final void run() {
        int error = this.error;
        int extra = this.extra;
        com.sigmob.sdk.videoplayer.j player = this.player;
        switch (this.opcode) {
            case 0: {
                com.sigmob.sdk.videoplayer.j.q(player, extra, error);
                break;
            }
            case 1: {
                com.sigmob.sdk.videoplayer.j.k(player, extra, error);
                break;
            }
            default: {
                com.sigmob.sdk.videoplayer.j.r(player, extra, error);
                break;
            }
        }
    }
}
