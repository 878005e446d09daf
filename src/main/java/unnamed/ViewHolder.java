package unnamed;

import android.view.View;

/**
 * Concrete holder that only passes the view to ViewHolderBase.
 */
public final class ViewHolder extends ViewHolderBase {
    public ViewHolder(View view) {
        super(view);
    }
}
