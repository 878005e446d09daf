/*
 * Forwards item clicks from a popup list to the text view that owns it. It resolves the clicked
 * item, updates the view's selection, passes the click on to the view's own item listener and then
 * dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final PopupAutoCompleteTextView owner;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopupAutoCompleteTextView textView = owner;
        final ListPopupWindow popup = textView.popup;
        // A negative position carries no item, so the popup's current selection is used instead.
        final Object item = position < 0 ? popup.getSelectedItem() : textView.getAdapter().getItem(position);
        PopupAutoCompleteTextView.updateSelection(textView, item);
        final AdapterView.OnItemClickListener itemClickListener = textView.getOnItemClickListener();
        if (itemClickListener != null) {
            View itemView = view;
            int itemPosition = position;
            long itemId = id;
            // All three values come from the popup's selection together, so the view, position and
            // id passed on stay consistent.
            if (view == null || itemPosition < 0) {
                itemView = popup.getSelectedView();
                itemPosition = popup.getSelectedItemPosition();
                itemId = popup.getSelectedItemId();
            }
            itemClickListener.onItemClick(popup.getListView(), itemView, itemPosition, itemId);
        }
        // Dismissal comes last, so the selection reads above happen while the popup is still open.
        popup.dismiss();
    }


    public PopupItemClickListener(PopupAutoCompleteTextView owner) {
        this.owner = owner;
    }
}
