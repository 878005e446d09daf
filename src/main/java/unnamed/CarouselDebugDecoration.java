/*
 * A RecyclerView decoration that draws debug lines over a carousel after the items are drawn. It
 * strokes one line for each entry in carouselItems, using the shared paint. The line's orientation
 * follows the CarouselLayoutManager's orientation, and it stays inside the manager's padding.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.bribeza.pokerai.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;
    public final List carouselItems;

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.paint = paint;
        // This list is fixed when the object is built; it can't be changed later through this
        // field.
        this.carouselItems = Collections.unmodifiableList(new ArrayList());
        paint.setStrokeWidth(5.0f);
        paint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        // The stroke width is read from resources on every draw, which replaces the 5.0f set in
        // the constructor.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.paint;
        paint.setStrokeWidth(dimension);
        Iterator it = this.carouselItems.iterator();
        while (it.hasNext()) {
            Object carouselItem = it.next();
            // A blend fraction of 0.0f returns the first color unchanged, so every line is
            // magenta.
            paint.setColor(ColorUtils.blendARGB(Color.MAGENTA, Color.BLUE, 0.0f));
            // The cast requires the RecyclerView's layout manager to be a CarouselLayoutManager;
            // any other manager throws ClassCastException here.
            CarouselLayoutManager manager = (CarouselLayoutManager) recyclerView.getLayoutManager();
            if (manager.isHorizontal()) {
                // When the manager is horizontal, a vertical line is drawn at x = 0. Otherwise a
                // horizontal line is drawn at y = 0.
                canvas.drawLine(0.0f, manager.getPaddingTop(), 0.0f, manager.getHeight() - manager.getPaddingBottom(), paint);
            } else {
                // The vertical case draws a horizontal line from the left padding to the width
                // minus the right padding, at y = 0.
                canvas.drawLine(manager.getPaddingLeft(), 0.0f, manager.getWidth() - manager.getPaddingRight(), 0.0f, paint);
            }
        }
    }
}
