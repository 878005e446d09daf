/*
 * Pairs a line operation with its start point so the line's direction can be computed.
 */
package unnamed;

/**
 * The shadow of a line from (startX, startY) to the operation's end point.
 */
public final class LineShadow {
    public final LineOperation operation;
    public final float startX;
    public final float startY;

    public LineShadow(LineOperation operation, float startX, float startY) {
        this.operation = operation;
        this.startX = startX;
        this.startY = startY;
    }

    /**
     * The line's angle in degrees.
     */
    public final float angle() {
        // atan of the slope gives -90..90, so lines running in opposite directions share an angle;
        // a vertical line gives ±90 because float division by zero yields infinity.
        return (float) Math.toDegrees(Math.atan((this.operation.y - this.startY) / (this.operation.x - this.startX)));
    }
}
