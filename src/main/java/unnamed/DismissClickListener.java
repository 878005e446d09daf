package unnamed;

import android.content.DialogInterface;

/**
 * Any button closes the dialog; the button index (which) is not used.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
