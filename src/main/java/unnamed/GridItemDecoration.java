/*
 * Item decoration whose onDraw draws nothing unless the RecyclerView has both a YearAdapter and a
 * GridLayoutManager; when both are present, onDraw throws instead of drawing.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        if (recyclerView.getAdapter() instanceof YearAdapter calendarAdapter &&
                recyclerView.getLayoutManager() instanceof GridLayoutManager gridLayoutManager) {
            throw null;
        }
    }
}
