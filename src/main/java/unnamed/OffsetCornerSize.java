/*
 * Wraps a CornerSize so that a fixed offset is added to its result, never going below zero.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize
{
    public final CornerSize delegate;
    public final float offset;
    
    public OffsetCornerSize(float offset, CornerSize delegate) {
        // Nested wrappers are flattened. For example, an offset of 2 around an offset of 3 around
        // base becomes base with offset 5, so equals treats both forms alike.
        while (delegate instanceof OffsetCornerSize) {
            offset += ((OffsetCornerSize)delegate).offset;
            delegate = ((OffsetCornerSize)delegate).delegate;
        }
        this.delegate = delegate;
        this.offset = offset;
    }
    
    @Override
    public final float getCornerSize(final RectF rectF) {
        // The clamp keeps radii non-negative: a delegate value of 4 with offset -6 gives 0, not
        // -2.
        return Math.max(0.0f, this.delegate.getCornerSize(rectF) + this.offset);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OffsetCornerSize)) {
            return false;
        }
        final OffsetCornerSize offsetCornerSize = (OffsetCornerSize)o;
        return this.delegate.equals(offsetCornerSize.delegate) && this.offset == offsetCornerSize.offset;
    }
    
    @Override
    public final int hashCode() {
        // The float offset is boxed here, so values that compare equal under == also hash alike,
        // except 0.0 and -0.0.
        return Arrays.hashCode(new Object[] { this.delegate, this.offset });
    }
}
