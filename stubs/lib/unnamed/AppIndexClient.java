// Stand-in for the Google API client of the App Indexing API (not served): connects to nothing.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Here connect and disconnect only flip a flag at once, and the Builder ignores its context. A
 * real Google API client connects to Play services asynchronously.
 */
public class AppIndexClient {
    private final List<Object> apis;
    private boolean connected;

    protected AppIndexClient(List<Object> apis) {
        this.apis = apis;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasApi(Object api) {
        return apis.contains(api);
    }

    public static class Builder {
        private final List<Object> apis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        public AppIndexClient build() {
            return new AppIndexClient(apis);
        }
    }
}
