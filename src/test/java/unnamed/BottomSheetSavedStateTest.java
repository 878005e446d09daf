/*
 * Round-trips a BottomSheetSavedState through a Parcel. The state is written from a configured
 * BottomSheetBehavior, the parcel is rewound, and the state is read back through CREATOR, so each
 * field must be read in the order it was written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetSavedStateTest {

    @Test
    public void savedStateComesBackThroughItsCreator() {
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        behavior.setPeekHeight(120);
        behavior.setHideable(true);
        behavior.setFitToContents(false);
        Parcel parcel = Parcel.obtain();
        new BottomSheetSavedState(View.BaseSavedState.EMPTY_STATE, behavior).writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so the parcel must be rewound to 0
        // before the read.
        parcel.setDataPosition(0);

        BottomSheetSavedState restored = BottomSheetSavedState.CREATOR.createFromParcel(parcel);

        // A fresh behaviour is collapsed, and the peek height set above survives the trip.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, restored.state);
        assertEquals(120, restored.peekHeight);
        // The slots keep the behaviour's order: fit-to-contents, hideable, skip-collapsed.
        assertEquals(false, restored.fitToContents);
        assertEquals(true, restored.hideable);
        assertEquals(false, restored.skipCollapsed);
    }
}
