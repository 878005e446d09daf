package unnamed;

import android.content.DialogInterface;

import com.bribeza.pokerai.MainActivity;

/**
 * Any button closes the dialog, and the button index v is not used.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface d, int v) {
        int state = MainActivity.DEFAULT_STATE;
        d.dismiss();
    }
}
