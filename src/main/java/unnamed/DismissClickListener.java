package unnamed;

import android.content.DialogInterface;

import com.bribeza.pokerai.MainActivity;

/**
 * Any button closes the dialog; the button index (which) is not used.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = MainActivity.DEFAULT_STATE;
        dialog.dismiss();
    }
}
