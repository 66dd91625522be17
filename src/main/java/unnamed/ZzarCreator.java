/*
 * Parcelable creator that rebuilds a zzar from a SafeParcel-encoded parcel. It reads tagged fields
 * up to the object's end, takes ids 2 to 5 as name, origin, data and creation time, and skips
 * every other id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzam;
import com.google.android.gms.measurement.internal.zzar;

public final class ZzarCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzar[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        String name = null;
        zzam origin = null;
        String data = null;
        long creationTimestamp = 0;
        // validateObjectHeader returns the end position that bounds the loop.
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                // Fields may arrive in any order, and a missing field keeps its null or 0 default.
                case 2:
                    name = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    origin = SafeParcelReader.createParcelable(in, header, zzam.CREATOR);
                    break;
                case 4:
                    data = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    creationTimestamp = SafeParcelReader.readLong(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new zzar(name, origin, data, creationTimestamp);
    }
}
