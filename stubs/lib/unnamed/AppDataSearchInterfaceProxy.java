// Stand-in for the binder proxy of the Google Play services app data search service (not served).
package unnamed;

import android.os.IBinder;

public class AppDataSearchInterfaceProxy implements AppDataSearchInterface {
    private final IBinder remote;

    public AppDataSearchInterfaceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
