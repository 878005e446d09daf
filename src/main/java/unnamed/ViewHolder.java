package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Concrete holder that only passes the view to RecyclerView.ViewHolder.
 */
public final class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View view) {
        super(view);
    }
}
