/*
 * Interface for logging origin-tagged events and user properties, and for registering listeners
 * that receive event ids with parameter bundles.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsBridge {
  interface EventListener {
    void onEvent(int eventId, Bundle params);
  }

  interface Registration {}

  void logEvent(String origin, String name, Bundle params);

  void setUserProperty(String origin, String name, Object value);

  Registration registerListener(String origin, EventListener listener);
}
