/*
 * Toggles the analysis panel window through the OverlayService's analysisPanelAdded flag. The flag
 * is set after the panel is added here and is expected to be cleared by removeAnalysisPanel.
 */
package unnamed;

import android.view.View;

import com.bribeza.pokerai.OverlayService;

/** Shows the analysis panel, or removes it when it is showing (the 牌局 button and the panel's close). */
public final class AnalysisPanelListener implements View.OnClickListener {
    public final OverlayService service;

    public AnalysisPanelListener(OverlayService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        if (service.analysisPanelAdded) {
            service.removeAnalysisPanel();
        } else if (service.analysisPanel != null) {
            service.windowManager.addView(service.analysisPanel, service.analysisParams);
            service.analysisPanelAdded = true;
        }
    }
}
