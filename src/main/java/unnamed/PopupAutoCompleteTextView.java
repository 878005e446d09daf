/*
 * Replaces the built-in drop-down with a modal ListPopupWindow anchored to the field. setAdapter
 * gives the popup the same adapter, showDropDown opens the popup instead of the default list, and
 * item clicks go to PopupItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * An AutoCompleteTextView that lists its adapter's items in its own modal popup.
 */
public class PopupAutoCompleteTextView extends AutoCompleteTextView {
    public final ListPopupWindow popup;

    public PopupAutoCompleteTextView(Context context) {
        super(context);
        popup = new ListPopupWindow(context);
        popup.setModal(true);
        popup.setAnchorView(this);
        popup.setOnItemClickListener(new PopupItemClickListener(this));
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // The adapter is read back after super has stored it, so both lists show the same adapter.
        popup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        popup.show();
    }

    /**
     * Shows item's text in the field without filtering the list again.
     */
    public static void updateSelection(PopupAutoCompleteTextView view, Object item) {
        view.setText(view.convertSelectionToString(item), false);
    }
}
