/*
 * Connects to a remote search-index service over Binder. The superclass drives the binding, using
 * the start action, descriptor and minimum version returned here, and createServiceInterface turns
 * the bound IBinder into a callable interface.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class AppDataSearchClient extends RemoteServiceClient {

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appdatasearch.internal.ILightweightAppDataSearch";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null. When the binder lives in this process, queryLocalInterface
        // returns the real object and it is used directly; otherwise calls go through a proxy that
        // marshals them over the binder.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.appdatasearch.internal.ILightweightAppDataSearch");
        if (!(queryLocalInterface instanceof AppDataSearchInterface)) {
            return new AppDataSearchInterfaceProxy(iBinder);
        }
        return (AppDataSearchInterface) queryLocalInterface;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.icing.LIGHTWEIGHT_INDEX_SERVICE";
    }

    @Override
    public final int getMinApkVersion() {
        return 12600000;
    }

    public AppDataSearchClient(Context context, Looper looper, ServiceConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener, ServiceClientSettings clientSettings) {
        super(context, looper, 19, connectionCallbacks, connectionFailedListener, clientSettings);
    }
}
