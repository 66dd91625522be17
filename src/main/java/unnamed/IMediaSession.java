/*
 * Client-side binder interface for a media session: callers send a media button key event and
 * register or unregister a controller callback. Stub.asInterface turns an IBinder into an
 * IMediaSession. It hands back the in-process object when the binder has one under the shared
 * descriptor string, and otherwise wraps the binder in Proxy. Proxy marshals each call into a
 * Parcel headed by that same descriptor and sends it with a fixed transaction code. It then
 * rethrows any exception carried in the reply before reading a result.
 */
package unnamed;

import android.os.RemoteException;
import android.view.KeyEvent;

public interface IMediaSession extends android.os.IInterface {

    void unregisterCallbackListener(IMediaControllerCallback cb) throws RemoteException;

    boolean sendMediaButton(KeyEvent mediaButton) throws RemoteException;

    void registerCallbackListener(IMediaControllerCallback cb) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements IMediaSession {

        /**
         * Cast an IBinder object into an IMediaSession interface, generating a
         * proxy if needed.
         */
        public static IMediaSession asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj
                    .queryLocalInterface("android.support.v4.media.session.IMediaSession");
            // A local object registered under this descriptor is returned directly, so calls
            // within the same process skip parceling entirely.
            if (((iin != null) && (iin instanceof IMediaSession))) {
                return ((IMediaSession) iin);
            }
            return new IMediaSession.Stub.Proxy(obj);
        }

        /**
         * Every Proxy method obtains two Parcels and recycles both in finally, including when
         * transact or readException throws.
         */
        public static class Proxy implements IMediaSession {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean sendMediaButton(KeyEvent mediaButton) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    // A leading int of 1 or 0 tells the reader whether a parceled KeyEvent
                    // follows, which lets a null key event be sent.
                    if ((mediaButton != null)) {
                        _data.writeInt(1);
                        mediaButton.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 2 selects this call on the receiving side, while the register and
                    // unregister calls use codes 3 and 4, so each code must stay distinct.
                    mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int in the reply is read as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerCallbackListener(IMediaControllerCallback cb) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    // The callback travels as its binder; a null callback is sent as a null
                    // binder.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallbackListener(IMediaControllerCallback cb) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
