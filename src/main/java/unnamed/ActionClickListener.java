/*
 * Routes a main panel button's click by its code: code 1 goes to the panel's analysis toggle
 * listener, code 2 to the panel's own onClick, and all other codes to the panel's action listener.
 */
package unnamed;

import android.view.View;

/**
 * The main panel's buttons: 0 reset, 1 analysis panel on/off, 2 card counts/records page,
 * 3 minimise to the bubble, 4 close.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final FloatingWindow panel;
    public final int code;

    public ActionClickListener(FloatingWindow panel, int code) {
        this.panel = panel;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 3 and 4 reach the default branch. A null listener turns the click into a no-op.
        switch (code) {
            case 1:
                if (panel.analysisToggleListener != null) panel.analysisToggleListener.onClick(view);
                return;
            case 2:
                panel.onClick();
                return;
            default:
                if (panel.actionListener != null) panel.actionListener.onAction(code);
                return;
        }
    }
}
