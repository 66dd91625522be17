/*
 * Rebuilds a zzg from a parcel. Headers are read in a loop until the parcel position reaches the
 * end offset from J. Headers for which u returns 1 supply the int through D, and every other
 * header is passed to I.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.appindexing.internal.zzg;

public final class AppIndexingParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.J(parcel);
        // Stays 0 if no header matches 1; if several match, the last one read wins.
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.B(parcel);
            if (SafeParcelReader.u(header) != 1) {
                SafeParcelReader.I(parcel, header);
            } else {
                i = SafeParcelReader.D(parcel, header);
            }
        }
        SafeParcelReader.t(parcel, end);
        return new zzg(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzg[i];
    }
}
