/*
 * Sets SettingsCache's invalidated flag on every content change; the handler argument is ignored,
 * and null goes to the superclass.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class SettingsObserver extends ContentObserver {
    public SettingsObserver(Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        SettingsCache.invalidatedFlag().set(true);
    }
}
