/*
 * One creator class serves two Parcelable types, chosen by index. The one-argument
 * createFromParcel passes a null class loader, and every index other than 1 takes the
 * TimestampParcel branch, so 0 and 2 both read a single long.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator; index 1 rebuilds a BottomSheetSavedState with the given class loader, index
 * 2 a TimestampParcel from its one long.
 */
public final class IndexedParcelableCreator implements Parcelable.ClassLoaderCreator {
    public final int index;

    public IndexedParcelableCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        if (index == 1) {
            return new BottomSheetSavedState(in, loader);
        }
        return new TimestampParcel(in.readLong());
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        // Follows the same index test as createFromParcel, so the arrays match the type of object
        // it builds.
        return index == 1 ? new BottomSheetSavedState[size] : new TimestampParcel[size];
    }
}
