/*
 * Serves the receiving side of a Binder interface. e takes a transaction code with its data and
 * reply parcels and reads the arguments in a fixed order. It then calls the matching abstract
 * method of MeasurementService, which subclasses implement. Finally it writes a no-exception
 * header and any result to the reply. Returning true marks the code as handled. Codes 3 and 8, and
 * any code not listed, return false without writing a reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.List;

public abstract class MeasurementServiceStub extends BinderBase implements MeasurementService {
    public MeasurementServiceStub() {
        // The descriptor names the interface that this binder serves.
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    public final boolean e(int code, Parcel dataParcel, Parcel replyParcel, int flags) {
        switch(code) {
            case 1:
                // Parcel reads are sequential, so each argument must be read in the same order the
                // sender wrote it. Here that means the zzar value first, then the zzn value.
                this.H0(ParcelHelper.a(dataParcel, zzar.CREATOR), ParcelHelper.a(dataParcel, zzn.CREATOR));
                // The no-exception header is written before any result, because the reading side
                // checks for an exception before it reads the payload.
                replyParcel.writeNoException();
                return true;
            case 2:
                this.D(ParcelHelper.a(dataParcel, zzkw.CREATOR), ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                return true;
            case 3:
            case 8:
            // Codes 3 and 8 fall through to default and are treated as unknown.
            default:
                return false;
            case 4:
                this.o0(ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                return true;
            case 5:
                // Two strings follow the zzar value and are read in the order they were written.
                this.b1(ParcelHelper.a(dataParcel, zzar.CREATOR), dataParcel.readString(), dataParcel.readString());
                replyParcel.writeNoException();
                return true;
            case 6:
                this.B0(ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                return true;
            case 7:
                List<?> result1 = this.n0(ParcelHelper.a(dataParcel, zzn.CREATOR), ParcelHelper.e(dataParcel));
                replyParcel.writeNoException();
                // A list result is written as a typed list after the header.
                replyParcel.writeTypedList(result1);
                return true;
            case 9:
                byte[] bytes = this.G0(ParcelHelper.a(dataParcel, zzar.CREATOR), dataParcel.readString());
                replyParcel.writeNoException();
                // The byte array result follows the header in the same way.
                replyParcel.writeByteArray(bytes);
                return true;
            case 10:
                // The arguments are read as one long followed by three strings, in that order.
                this.Y(dataParcel.readLong(), dataParcel.readString(), dataParcel.readString(), dataParcel.readString());
                replyParcel.writeNoException();
                return true;
            case 11:
                String result = this.O(ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                // The single string result goes after the header.
                replyParcel.writeString(result);
                return true;
            case 12:
                this.s(ParcelHelper.a(dataParcel, zzw.CREATOR), ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                return true;
            case 13:
                this.w0(ParcelHelper.a(dataParcel, zzw.CREATOR));
                replyParcel.writeNoException();
                return true;
            case 14:
                List<?> result0 = this.m0(dataParcel.readString(), dataParcel.readString(), ParcelHelper.e(dataParcel), ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                replyParcel.writeTypedList(result0);
                return true;
            case 15:
                List<?> result2 = this.H(dataParcel.readString(), dataParcel.readString(), dataParcel.readString(), ParcelHelper.e(dataParcel));
                replyParcel.writeNoException();
                replyParcel.writeTypedList(result2);
                return true;
            case 16:
                List<?> result3 = this.e0(dataParcel.readString(), dataParcel.readString(), ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                replyParcel.writeTypedList(result3);
                return true;
            case 17:
                List<?> result4 = this.d0(dataParcel.readString(), dataParcel.readString(), dataParcel.readString());
                replyParcel.writeNoException();
                replyParcel.writeTypedList(result4);
                return true;
            case 18:
                this.c0(ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                return true;
            case 19:
                // This case reads a Bundle before the zzn value, unlike the other cases, which
                // read zzn last or alone.
                this.U0(ParcelHelper.a(dataParcel, Bundle.CREATOR), ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                return true;
            case 20:
                this.w(ParcelHelper.a(dataParcel, zzn.CREATOR));
                replyParcel.writeNoException();
                return true;
        }
    }
}
