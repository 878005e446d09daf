/*
 * Abstract measurement contract for a carousel. A subclass reports the bounds, sizes and start
 * padding along the orientation fixed at construction.
 */
package unnamed;

/**
 * The bounds of a carousel along one orientation (0 horizontal, 1 vertical).
 */
public abstract class CarouselHelper {
    public final int orientation;

    public CarouselHelper(int orientation) {
        this.orientation = orientation;
    }

    public abstract int getEndBound();

    public abstract int getStartBound();

    public abstract int getContainerSize();

    public abstract int getCarouselSize();

    public abstract int getStartPadding();
}
