/*
 * Makes a Binder that serves as its own IInterface under a given descriptor, and sends each
 * incoming transaction either to Binder's built-in handling or, after a descriptor check, to
 * onTransactInternal.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderBase extends Binder implements IInterface {
    public BinderBase(String descriptor) {
        // Attaching itself under the descriptor lets queryLocalInterface return this object to
        // callers in the same process.
        attachInterface(this, descriptor);
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        boolean superHandled = false;
        // codes above 0xFFFFFF are system transactions handled by Binder itself
        if (code > 16777215) {
            superHandled = false | super.onTransact(code, data, reply, flags);
        } else {
            // For codes up to 0xFFFFFF the caller must have written this same descriptor first;
            // enforceInterface throws SecurityException on a mismatch, so onTransactInternal is
            // not reached.
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (!superHandled) {
            handled = onTransactInternal(code, data, reply, flags);
        }
        return handled;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    public boolean onTransactInternal(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
