/*
 * Builds a path as a list of path operations plus a separate list of drawing commands, while
 * tracking a pen position and a heading in degrees. lineTo records a line operation, adds a corner
 * arc command when the heading turns by at most 180 degrees, and then moves the pen. applyTo
 * replays only the recorded operations onto a Path through a Matrix. reset clears both lists, so
 * call it before the builder is reused.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ArcPathBuilder {
    public float currentX;
    public float currentY;
    public float heading;
    public float endHeading;
    public float radius;

    public final ArrayList points = new ArrayList<>();
    public final ArrayList commands = new ArrayList<>();

    public ArcPathBuilder() {
        reset(0.0f, 270.0f, 0.0f);
    }

    public final void turnHeading(float newHeading) {
        float currentHeading = this.heading;
        if (currentHeading != newHeading) {

            // Normalises the turn into 0..360: turning from 350 to 10 gives (10 - 350 + 360) % 360
            // = 20. A turn of more than 180 adds no arc and leaves the heading as it was.
            float sweep = (newHeading - currentHeading + 360.0f) % 360.0f;
            if (!(sweep > 180.0f)) {
                ArcSegment arcSegment = new ArcSegment(this.currentX, this.currentY, this.currentX, this.currentY);
                arcSegment.startAngle = this.heading;
                arcSegment.sweepAngle = sweep;
                commands.add(new RadialShadowDrawer(arcSegment));
                heading = newHeading;
            }
        }
    }

    public final void applyTo(Matrix matrix, Path path) {
        ArrayList arrayList = this.points;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((PathOperation) arrayList.get(i)).applyToPath(matrix, path);
        }
    }

    public final void lineTo(float x, float y) {
        LineOperation point = new LineOperation();
        point.x = x;
        point.y = y;
        points.add(point);
        LineShadow line = new LineShadow(point, this.currentX, this.currentY);
        float startHeading = line.angle() + 270.0f;
        float newEndHeading = line.angle() + 270.0f;
        turnHeading(startHeading);
        commands.add(line);

        this.heading = newEndHeading;
        this.currentX = x;
        this.currentY = y;
    }

    public final void reset(float newRadius, float newHeading, float endOffset) {
        this.radius = newRadius;
        this.currentX = 0.0f;
        // The pen starts at (0, radius), not at the origin.
        this.currentY = newRadius;
        this.heading = newHeading;
        this.endHeading = (newHeading + endOffset) % 360.0f;
        points.clear();
        commands.clear();
    }
}
