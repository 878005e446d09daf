/*
 * Holds twelve public fields that callers write directly. Every field starts null, and nothing
 * here checks that all corners and edges are set before use.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;

/**
 * Mutable copy of a ShapeAppearance: a treatment and a size per corner, a treatment per edge.
 */
public final class ShapeAppearanceBuilder {
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public EdgeTreatment topLeftEdge;
    public EdgeTreatment topRightEdge;
    public EdgeTreatment bottomRightEdge;
    public EdgeTreatment bottomLeftEdge;

    /**
     * The int argument is ignored, so every instance starts with the same all-null fields.
     */
    public ShapeAppearanceBuilder(int unused) {
    }
}
