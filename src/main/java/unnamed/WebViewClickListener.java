/*
 * Click handler with three behaviours chosen by kind. Kind 0 steps the web view back, or closes
 * the activity when there is no history. Kind 1 closes the activity. Any other kind toggles the
 * picker's selector mode between 1 and 2.
 */
package unnamed;

import android.view.View;

import com.alliance.ssp.ad.activity.SAAllianceWebViewActivity;

public final class WebViewClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public WebViewClickListener(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(final View view) {
		switch (this.kind) {
			default: {
				final PickerState presenter = (PickerState)this.target;
				final int selectorMode = presenter.selectorMode;
				// Modes other than 1 and 2 are left unchanged.
				if (selectorMode == 2) {
					presenter.setSelectorMode(1);
					break;
				}
				if (selectorMode == 1) {
					presenter.setSelectorMode(2);
					break;
				}
				break;
			}
			case 1: {
				((SAAllianceWebViewActivity)this.target).finish();
				break;
			}
			case 0: {
				final SAAllianceWebViewActivity activity = (SAAllianceWebViewActivity)this.target;
				if (activity.d.canGoBack()) {
					activity.d.goBack();
					break;
				}
				activity.finish();
				break;
			}
		}
	}
}
