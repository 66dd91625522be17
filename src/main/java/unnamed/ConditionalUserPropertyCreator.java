/*
 * Rebuilds a zzn from a parcel written in the SafeParcelable field-id format. The object header
 * gives the end position, each field header gives an id, and the value is read with the reader
 * that matches that field's type. Locals start at their defaults, so a field missing from the
 * parcel keeps its default. The constructor receives all 23 values in the fixed order shown.
 * newArray supplies the typed array that the Parcelable.Creator contract requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the end offset; the loop below stops when
        // dataPosition reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long longField6 = 0L;
        long longField7 = 0L;
        long longField13 = 0L;
        long longField14 = 0L;
        long longField22 = 0L;
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        String stringField8 = null;
        String stringField12 = null;
        String stringField19 = null;
        Boolean booleanField21 = null;
        ArrayList<String> listField23 = null;
        String stringField24 = null;
        // These defaults differ from the type defaults and apply only when the parcel lacks fields
        // 9, 11, 16, 17 or 25.
        long longField11 = -2147483648L;
        String stringField25 = "";
        boolean booleanField9 = true;
        boolean booleanField10 = false;
        int intField15 = 0;
        boolean booleanField16 = true;
        boolean booleanField17 = true;
        boolean booleanField18 = false;
        // fields are read by their ids; unknown ids are skipped
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // No case exists for ids 1 or 20, so they are skipped by the default branch like any
            // other id without a case.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 6:
                    longField6 = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 7:
                    longField7 = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 9:
                    booleanField9 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 10:
                    booleanField10 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 11:
                    longField11 = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 12:
                    stringField12 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 13:
                    longField13 = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 14:
                    longField14 = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 15:
                    intField15 = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 16:
                    booleanField16 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 17:
                    booleanField17 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 18:
                    booleanField18 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 19:
                    stringField19 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 21:
                    // Read as a Boolean object, so this field can stay null when id 21 is absent,
                    // unlike the primitive boolean fields.
                    booleanField21 = SafeParcelReader.readBooleanObject(parcel, header);
                    continue;
                case 22:
                    longField22 = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 23:
                    listField23 = SafeParcelReader.createStringList(parcel, header);
                    continue;
                case 24:
                    stringField24 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 25:
                    stringField25 = SafeParcelReader.createString(parcel, header);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Checks that reading stopped exactly at end and fails otherwise, so a field that
        // over-read is not silently accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzn(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8,
                booleanField9, booleanField10, longField11, stringField12, longField13, longField14, intField15,
                booleanField16, booleanField17, booleanField18, stringField19, booleanField21, longField22,
                listField23, stringField24, stringField25);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of size slots, all null, as the Creator contract expects.
        return new zzn[size];
    }
}
