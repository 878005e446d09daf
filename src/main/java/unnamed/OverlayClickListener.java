package unnamed;

import android.view.View;

import com.bribeza.pokerai.OverlayService;

import java.lang.ref.WeakReference;

/**
 * mode 0 removes the analysis panel through the service. Other modes toggle contentView between
 * VISIBLE (0) and GONE (8).
 */
public final class OverlayClickListener implements View.OnClickListener {
	public final int mode;
	public final GuandanController owner;

	public OverlayClickListener(GuandanController owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0: {
				OverlayComponent component = owner.component;
				// Does nothing while the controller has no component.
				if (component != null) {
					OverlayService service = ((OverlayServiceComponent) component).service;
					WeakReference ref = OverlayService.serviceRef;
					service.removeAnalysisPanel();
				}
				break;
			}
			default: {
				View panel = owner.contentView;
				int visibility = panel.getVisibility();
				if (visibility == 0) {
					panel.setVisibility(8);
				} else {
					panel.setVisibility(0);
				}
				break;
			}
		}
	}
}
