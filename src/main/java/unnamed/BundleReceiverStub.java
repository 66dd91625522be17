/*
 * Receives a Bundle over Binder. Transaction code 1 is unpacked and passed to onBundleReceived
 * with a no-exception reply; any other code returns false, unhandled.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends BinderBase implements ServiceEvent {

    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            onBundleReceived(ParcelHelper.readParcelable(data, Bundle.CREATOR));
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
