/*
 * Keeps the last accepted heartbeat time for each key in a shared-preferences file. tryUpdate
 * accepts and stores a timestamp when the key is new or at least one day has passed since the
 * stored one. Otherwise it returns false and leaves the stored value unchanged. getInstance lazily
 * creates one shared store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class HeartBeatStore {
    public final SharedPreferences prefs;

    // singleton
    public static HeartBeatStore instance;
    public static synchronized HeartBeatStore getInstance(Context paramContext) {
        if (instance == null) instance = new HeartBeatStore(paramContext);
        return instance;
    }

    public HeartBeatStore(Context paramContext) {
        prefs = paramContext.getSharedPreferences("FirebaseAppHeartBeat", 0);
    }

    public synchronized boolean tryUpdateGlobal(long timestamp) {
        return tryUpdate("fire-global", timestamp);
    }
    public synchronized boolean tryUpdate(String key, long timestamp) {
        if (prefs.contains(key)) {
            long lastUpdateTimestamp = prefs.getLong(key, -1);
            long millisInOneDay = 86400000;
            // For example, with 1000 stored, 86401000 gives a difference of exactly 86400000 and
            // is accepted. An earlier timestamp gives a negative difference and is rejected.
            if (timestamp - lastUpdateTimestamp >= millisInOneDay) {
                prefs.edit().putLong(key, timestamp).apply();
                return true;
            }
            return false;
        } else {
            prefs.edit().putLong(key, timestamp).apply();
            return true;
        }
    }
}
