/*
 * Captures a BottomSheetBehavior's state, peek height and three flags so they survive a restore,
 * writing them to a Parcel after the superclass state. Booleans travel as the ints 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends AbsSavedState {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new IndexedParcelableCreator(1);
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;
    public final int state;

    public BottomSheetSavedState(final Parcel parcel, final ClassLoader classLoader) {
        super(parcel, classLoader);
        // The read order must match writeToParcel exactly: state, peekHeight, then fitToContents,
        // hideable and skipCollapsed. Swapping any two would shift every later value.
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        // Only 1 reads as true. Any other int, such as 2, reads as false.
        this.fitToContents = (parcel.readInt() == 1);
        this.hideable = (parcel.readInt() == 1);
        this.skipCollapsed = (parcel.readInt() == 1);
    }

    public BottomSheetSavedState(final Parcelable parcelable, final BottomSheetBehavior<?> bottomSheetBehavior) {
        super(parcelable);
        this.state = bottomSheetBehavior.getState();
        this.peekHeight = bottomSheetBehavior.getPeekHeight();
        this.fitToContents = bottomSheetBehavior.isFitToContents();
        this.hideable = bottomSheetBehavior.isHideable();
        this.skipCollapsed = bottomSheetBehavior.getSkipCollapsed();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // Superclass state goes first, matching the super(parcel, classLoader) read in the Parcel
        // constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
