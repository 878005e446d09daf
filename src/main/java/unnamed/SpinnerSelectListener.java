/*
 * Keeps MainActivity's game key and the views that depend on it in step with the game spinner.
 * Clearing the selection changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.bribeza.pokerai.MainActivity;

/**
 * The game spinner: the chosen game refills the mode spinner and the game texts.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final String[] gameTypes;

    public SpinnerSelectListener(MainActivity activity, String[] gameTypes) {
        this.activity = activity;
        this.gameTypes = gameTypes;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        MainActivity activity = this.activity;
        // position indexes gameTypes directly, so the array must list the games in the spinner's
        // item order. toGameKey turns the display name into the stored key.
        activity.gameType = MainActivity.toGameKey(gameTypes[position]);
        activity.populateModeSpinner(gameTypes[position]);
        // gameType is already assigned when populateModeSpinner and updateGameInfo run.
        activity.updateGameInfo();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
