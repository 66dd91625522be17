/*
 * Client-side Binder proxy for a remote event handler. Each call writes the interface token and
 * its arguments into a Parcel and sends a numbered transaction. reportEvent uses transaction 1 and
 * reads no result; getVersion uses transaction 2 and reads back one int.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends BaseProxy implements ReportCallback {
    public EventHandlerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void reportEvent(String origin, String name, Bundle bundle, long timestamp) {
        Parcel parcel = obtainAndWriteInterfaceToken();
        // Arguments are written in the order the remote side reads them: origin, name, bundle,
        // then timestamp.
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelHelper.writeBundle(parcel, bundle);
        parcel.writeLong(timestamp);
        transactAndReadExceptionReturnVoid(1, parcel);
    }

    @Override
    public final int getVersion() {
        Parcel parcel = transactAndReadException(2, obtainAndWriteInterfaceToken());
        int readInt = parcel.readInt();
        // The reply parcel is recycled after the int is read and must not be touched afterwards.
        parcel.recycle();
        return readInt;
    }
}
