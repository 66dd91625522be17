/*
 * Rebuilds a zzw from a SafeParcel-encoded Parcel. It reads the object header to learn where the
 * object ends, then loops over field headers, storing each value by its field id in a local, and
 * finally passes all nine values to zzw's constructor in field-id order. Fields the parcel omits
 * keep their local defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.icing.zzh;
import com.google.android.gms.internal.icing.zzi;
import com.google.android.gms.internal.icing.zzw;

public final class IcingDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String firstString = null;
        String secondString = null;
        long longValue = 0;
        int firstInt = 0;
        boolean flag = false;
        // Field 7 defaults to -1 rather than 0, so a parcel without it yields -1.
        int secondInt = -1;
        int thirdInt = 0;
        // Returns the parcel position where this object's data ends, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzh contentData = null;
        zzi keyData = null;
        block10: while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    // Unknown ids are skipped using the size in their header, so parcels with
                    // extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue block10;
                }
                case 1: {
                    // A field id that appears twice keeps the value read last, since each case
                    // simply overwrites its local.
                    keyData = SafeParcelReader.createParcelable(parcel, header, zzi.CREATOR);
                    continue block10;
                }
                case 2: {
                    longValue = SafeParcelReader.readLong(parcel, header);
                    continue block10;
                }
                case 3: {
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    continue block10;
                }
                case 4: {
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue block10;
                }
                case 5: {
                    contentData = SafeParcelReader.createParcelable(parcel, header, zzh.CREATOR);
                    continue block10;
                }
                case 6: {
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    continue block10;
                }
                case 7: {
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    continue block10;
                }
                case 8: {
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    continue block10;
                }
                case 9: {
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue block10;
                }
            }
        }
        // Fails when reading did not stop exactly at the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzw(keyData, longValue, firstInt, firstString, contentData, flag, secondInt, thirdInt, secondString);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets Parcelable array reading build typed zzw arrays of the requested size.
        return new zzw[size];
    }
}
