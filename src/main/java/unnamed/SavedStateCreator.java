package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator; kind 1 makes BottomSheetSavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new BottomSheetSavedState(parcel, loader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BottomSheetSavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BottomSheetSavedState[size];
    }
}
