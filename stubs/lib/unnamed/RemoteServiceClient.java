// Stand-in for the Google Play services remote service client base (not served): binds to nothing;
// it keeps what a client is built with and what the subclass says of its service.
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class RemoteServiceClient {
    protected final Context context;
    protected final Looper looper;
    protected final int serviceId;
    protected final ServiceConnectionCallbacks connectionCallbacks;
    protected final ConnectionFailedListener connectionFailedListener;
    protected final ServiceClientSettings clientSettings;

    protected RemoteServiceClient(Context context, Looper looper, int serviceId,
                                  ServiceConnectionCallbacks connectionCallbacks,
                                  ConnectionFailedListener connectionFailedListener,
                                  ServiceClientSettings clientSettings) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.clientSettings = clientSettings;
    }

    public abstract String getServiceDescriptor();

    public abstract IInterface createServiceInterface(IBinder iBinder);

    public abstract String getStartServiceAction();

    public abstract int getMinApkVersion();
}
