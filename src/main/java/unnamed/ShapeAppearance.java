/*
 * Holds the shape settings for a Material shape: a corner treatment and a corner size for each of
 * four corners, plus four edge treatment slots. The no-argument constructor fills every slot with
 * a rounded corner of zero absolute size and with EdgeTreatment(0). toBuilder copies all twelve
 * references into a new ShapeAppearanceBuilder so changes can be made there.
 */
package unnamed;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

public final class ShapeAppearance {
    public CornerSize bottomLeftCornerSize;
    public CornerTreatment bottomLeftCorner;
    public CornerSize bottomRightCornerSize;
    public CornerTreatment bottomRightCorner;
    public EdgeTreatment bottomLeftEdge;
    public EdgeTreatment bottomRightEdge;
    public CornerSize topLeftCornerSize;
    public CornerTreatment topLeftCorner;
    public CornerSize topRightCornerSize;
    public CornerTreatment topRightCorner;
    public EdgeTreatment topLeftEdge;
    public EdgeTreatment topRightEdge;

    public ShapeAppearance() {
        this.topLeftCorner = new RoundedCornerTreatment();
        this.topRightCorner = new RoundedCornerTreatment();
        this.bottomRightCorner = new RoundedCornerTreatment();
        this.bottomLeftCorner = new RoundedCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topLeftEdge = new EdgeTreatment(0);
        this.topRightEdge = new EdgeTreatment(0);
        this.bottomRightEdge = new EdgeTreatment(0);
        this.bottomLeftEdge = new EdgeTreatment(0);
    }

    public final ShapeAppearanceBuilder toBuilder() {
        // Copies references rather than cloning, so the builder and this object share the same
        // treatment and size instances until either one replaces a field.
        ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
        shapeAppearanceBuilder.topLeftCorner = this.topLeftCorner;
        shapeAppearanceBuilder.topRightCorner = this.topRightCorner;
        shapeAppearanceBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceBuilder.topLeftCornerSize = this.topLeftCornerSize;
        shapeAppearanceBuilder.topRightCornerSize = this.topRightCornerSize;
        shapeAppearanceBuilder.bottomRightCornerSize = this.bottomRightCornerSize;
        shapeAppearanceBuilder.bottomLeftCornerSize = this.bottomLeftCornerSize;
        shapeAppearanceBuilder.topLeftEdge = this.topLeftEdge;
        shapeAppearanceBuilder.topRightEdge = this.topRightEdge;
        shapeAppearanceBuilder.bottomRightEdge = this.bottomRightEdge;
        shapeAppearanceBuilder.bottomLeftEdge = this.bottomLeftEdge;
        return shapeAppearanceBuilder;
    }

    /**
     * Leaves every field null, so toBuilder on an instance created this way passes nulls to the
     * builder.
     */
    public ShapeAppearance(int i) {
    }
}
