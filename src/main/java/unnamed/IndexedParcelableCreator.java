package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator; index 2 rebuilds a TimestampParcel from its one long.
 */
public final class IndexedParcelableCreator implements Parcelable.Creator {
    public final int index;

    public IndexedParcelableCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return new TimestampParcel(in.readLong());
    }

    @Override
    public Object[] newArray(int size) {
        return new TimestampParcel[size];
    }
}
