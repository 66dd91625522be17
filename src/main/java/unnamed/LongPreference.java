/*
 * Caches a long stored in SharedPreferences under one key, reading it on first use.
 */
package unnamed;

import android.content.SharedPreferences;

public final class LongPreference
{
    public boolean loaded;

    public long value;

    public final PersistedConfig store;

    public final String key;

    public final long defaultValue;

    public LongPreference(PersistedConfig store, String key, long defaultValue)
    {
        this.store = store;
        Checks.checkNotNull(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue()
    {
        // After the first read the cached value is returned, so writes made elsewhere to this key
        // are not seen.
        if (loaded)
        {
            return value;
        } else
        {
            loaded = true;
            long value = store.getPreferences().getLong(key, defaultValue);
            this.value = value;
            return value;
        }
    }

    public final void setValue(long value)
    {
        SharedPreferences.Editor editor = store.getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
        // loaded is left as it is, so without an earlier getValue the next read still goes to the
        // preferences.
        this.value = value;
    }
}
