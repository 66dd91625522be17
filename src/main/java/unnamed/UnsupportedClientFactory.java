/*
 * Supplies a client builder whose createClient throws NoSuchMethodError for any arguments, so
 * building a client through it fails instead of returning one.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class UnsupportedClientFactory extends Api.ClientBuilder
{
    @Override
    public final Api.Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object o, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener onConnectionFailedListener)
    {
        throw new NoSuchMethodError();
    }
}
