/*
 * Caches one string from the preferences held by PersistedConfig. The first getValue reads it
 * once, and setValue writes through with apply and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;

public final class StringPreference {

    public final PersistedConfig mPreferenceStorage;
    public final String mKey;
    public String mValueCache;
    public boolean mLoaded;

    public StringPreference(PersistedConfig storage, String key, String defaultValue) {
        mPreferenceStorage = storage;
        Preconditions2.checkNotNull(key);
        mKey = key;
    }

    public final String getValue() {
        // Loaded only once; a missing key yields null, and that null is cached too.
        if (!mLoaded) {
            mLoaded = true;
            mValueCache = mPreferenceStorage.getPreferences().getString(mKey, null);
        }

        return mValueCache;
    }

    public final void setValue(String newValue) {
        SharedPreferences.Editor editor = mPreferenceStorage.getPreferences().edit();
        editor.putString(mKey, newValue);
        editor.apply();

        mValueCache = newValue;
    }
}
