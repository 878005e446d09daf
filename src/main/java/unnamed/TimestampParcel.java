/*
 * A Parcelable wrapper for one long, written to the parcel as a single long and compared by value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TimestampParcel implements Parcelable {
    /**
     * IndexedParcelableCreator with index 2 builds instances when reading; it has to read back the
     * single long that writeToParcel writes.
     */
    public static final Parcelable.Creator<TimestampParcel> CREATOR = new IndexedParcelableCreator(2);
    public final long millis;

    public TimestampParcel(long millis) {
        this.millis = millis;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimestampParcel)) {
            return false;
        }
        if (this.millis != ((TimestampParcel) obj).millis) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array holding millis, which agrees with equals since both depend
        // only on that value.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.millis)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.millis);
    }
}
