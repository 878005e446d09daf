/*
 * On every click, puts text on the system clipboard as a plain-text clip labelled invite_code,
 * replacing the previous primary clip. It then shows a short toast with a fixed escaped message.
 * The activity supplies both the clipboard service and the toast's context.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bribeza.pokerai.MainActivity;

/**
 * Code 1 copies the invite code to the clipboard.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final int code;
    public final MainActivity activity;
    public final String text;

    public ViewClickAction(int code, MainActivity activity, String text) {
        this.code = code;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("invite_code", text));
        Toast.makeText(activity, "\u5df2\u590d\u5236", Toast.LENGTH_SHORT).show();
    }
}
