/*
 * Writes the picked seat into the static ScreenCaptureService.landlordSeat, so every later read of
 * that field in the process sees the latest pick.
 */
package unnamed;

import com.bribeza.pokerai.ScreenCaptureService;

/** Role 9: the landlord picker's choice (0 我, 1 上家, 2 下家) becomes the capture's landlord seat. */
public final class LandlordSelectedCallback {
    public final int role;

    public LandlordSelectedCallback(int role) {
        this.role = role;
    }

    public final void onLandlordSelected(int seat) {
        ScreenCaptureService.landlordSeat = seat;
    }
}
