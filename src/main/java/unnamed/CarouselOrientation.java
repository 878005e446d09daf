/*
 * Supplies the bounds and sizes a carousel helper needs from a CarouselLayoutManager, reading the
 * manager's current height, width and padding on each call rather than caching them.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientation extends CarouselHelper {
	public final CarouselLayoutManager layoutManager;

	public CarouselOrientation(CarouselLayoutManager manager) {
		super(0);
		this.layoutManager = manager;
	}

	@Override
	public final int getEndBound() {
		RecyclerView.LayoutManager manager = this.layoutManager;
		// Bottom edge of the content area: a height of 800 with bottom padding 16 gives 784.
		return manager.getHeight() - manager.getPaddingBottom();
	}

	@Override
	public final int getStartBound() {
		return 0;
	}

	@Override
	public final int getContainerSize() {
		return this.layoutManager.getWidth();
	}

	@Override
	public final int getCarouselSize() {
		// Reports 0 unless the layout is horizontal and right-to-left.
		return this.layoutManager.isHorizontal() && this.layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? this.layoutManager.getWidth() : 0;
	}

	@Override
	public final int getStartPadding() {
		return this.layoutManager.getPaddingTop();
	}
}
