package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final PopupAutoCompleteTextView owner;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopupAutoCompleteTextView parent2 = owner;
        final ListPopupWindow popup = parent2.popup;
        // A negative position means no row was clicked, so the item comes from the popup's current
        // selection.
        final Object o = position < 0 ? popup.getSelectedItem() : parent2.getAdapter().getItem(position);
        PopupAutoCompleteTextView.updateSelection(parent2, o);
        final AdapterView.OnItemClickListener oic = parent2.getOnItemClickListener();
        if (oic != null) {
            View sel = view;
            int pos = position;
            long lp = id;
            // When the view is missing or the position is negative, the forwarded listener gets
            // the popup's selected view, position and id.
            if (view == null || pos < 0) {
                sel = popup.getSelectedView();
                pos = popup.getSelectedItemPosition();
                lp = popup.getSelectedItemId();
            }
            oic.onItemClick(popup.getListView(), sel, pos, lp);
        }
        // Dismissed only after the selection is applied and forwarded.
        popup.dismiss();
    }


    public PopupItemClickListener(PopupAutoCompleteTextView owner) {
        this.owner = owner;
    }
}
