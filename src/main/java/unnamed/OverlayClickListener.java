package unnamed;

import android.view.View;

import com.bribeza.pokerai.OverlayService;


/**
 * mode 0 removes the analysis panel through the service, mode 1 toggles the rank grid. Other modes
 * toggle the result's scroll container between VISIBLE and GONE.
 */
public final class OverlayClickListener implements View.OnClickListener {
	public final int mode;
	public final AnalysisPanel owner;

	public OverlayClickListener(AnalysisPanel owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0: {
				AnalysisPanelListener closeListener = owner.closeListener;
				// Does nothing while the panel has no close listener.
				if (closeListener != null) {
					OverlayService service = closeListener.service;
					service.removeAnalysisPanel();
				}
				break;
			}
			case 1: {
				// The level button opens or closes the rank grid
				owner.levelPickerShown = owner.rankGrid.getVisibility() != View.VISIBLE;
				owner.rankGrid.setVisibility(owner.levelPickerShown ? View.VISIBLE : View.GONE);
				break;
			}
			default: {
				View panel = owner.scrollContainer;
				if (panel.getVisibility() == View.VISIBLE) {
					panel.setVisibility(View.GONE);
				} else {
					panel.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
}
