// Stand-in for the Play Install Referrer client (com.android.installreferrer, not served here),
// under the name the app's code gives it. There is no Play Store to bind to, so startConnection
// answers SERVICE_UNAVAILABLE, as the real client does where the store service is missing.
package unnamed;

import android.content.Context;

public class ReferrerConnection {
    public static final int OK = 0;
    public static final int SERVICE_UNAVAILABLE = 1;

    private ReferrerConnection() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(ReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public static final class Builder {
        public ReferrerConnection build() {
            return new ReferrerConnection();
        }
    }
}
