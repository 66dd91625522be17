// Stand-in for the Google Play services connection callbacks (not served).
package unnamed;

import android.os.Bundle;

public interface ServiceConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
