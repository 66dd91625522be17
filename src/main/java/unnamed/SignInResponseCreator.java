/*
 * Rebuilds a zak from a Parcel in SafeParcelReader format. It reads the object header to find
 * where the object ends, then consumes field headers up to that position, keeping a version code,
 * a ConnectionResult and a ResolveAccountResponse. Unknown fields are skipped, and fields absent
 * from the parcel stay 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zak;

/**
 * A {@link Parcelable.Creator} for {@link zak}.
 */
public final class SignInResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ConnectionResult connectionResult = null;
        ResolveAccountResponse resolveAccountResponse = null;
        // Each header carries a field id and size. Example: a parcel holding only field 2 yields
        // versionCode 0 and a null ResolveAccountResponse.
        while (parcel.dataPosition() < validate) {
            int since = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(since)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, since);
                    break;
                case 2:
                    connectionResult = SafeParcelReader.createParcelable(parcel, since, ConnectionResult.CREATOR);
                    break;
                case 3:
                    resolveAccountResponse = SafeParcelReader.createParcelable(parcel, since, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, since);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the end position from the header, so a
        // mismatched layout fails instead of leaving the parcel misaligned.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new zak(versionCode, connectionResult, resolveAccountResponse);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zak[size];
    }

}
