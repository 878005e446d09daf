/*
 * Handles a click on one cell of the level-rank grid. It stores the cell's index and label in
 * ScreenCaptureService's static fields. If a running service's tracker is a PatternTracker, it
 * also passes the index there. It then relabels the level button and closes the grid.
 */
package unnamed;

import android.view.View;

import com.bribeza.pokerai.ScreenCaptureService;

/** Role 0: a cell of the rank grid sets the Guandan level rank (index 0 is "3") and its name. */
public final class RankClickListener implements View.OnClickListener {
    public final AnalysisPanel controller;
    public final int index;
    public final int role;

    public RankClickListener(AnalysisPanel controller, int index, int role) {
        this.controller = controller;
        this.index = index;
        this.role = role;
    }

    @Override
    public final void onClick(View view) {
        String label = controller.rankLabels[index];
        ScreenCaptureService.levelRank = index;
        ScreenCaptureService.levelName = label;
        ScreenCaptureService service = ScreenCaptureService.instance;
        if (service != null && service.playTracker instanceof PatternTracker) {
            ((PatternTracker) service.playTracker).levelRank = index;
        }
        controller.levelButton.setText("级牌: " + label);
        // Hiding the grid and clearing levelPickerShown together keeps the flag in step with what
        // is visible.
        controller.rankGrid.setVisibility(View.GONE);
        controller.levelPickerShown = false;
    }
}
