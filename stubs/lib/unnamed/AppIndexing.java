// Stand-in for Google's App Indexing API (play-services-appindexing, not served): views that are
// started and ended are only recorded, nothing is sent to Google.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AppIndexing {
    public static final Object API = new Object();
    public static final AppIndexApi appIndexApi = new AppIndexApi();
    public static final AppIndexApi indexApi = appIndexApi;

    private AppIndexing() {
    }

    public static final class AppIndexApi {
        private final List<AppIndexAction> activeViews = new ArrayList<>();

        public synchronized void start(AppIndexClient client, AppIndexAction action) {
            if (client != null && client.isConnected()) {
                activeViews.add(action);
            }
        }

        public synchronized void end(AppIndexClient client, AppIndexAction action) {
            activeViews.remove(action);
        }

        public synchronized List<AppIndexAction> getActiveViews() {
            return new ArrayList<>(activeViews);
        }
    }
}
