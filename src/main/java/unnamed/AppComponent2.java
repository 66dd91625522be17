/*
 * Exposes the shared executors, context, preferences, image loader and navigator to app
 * components.
 */
package unnamed;

import android.content.Context;

public interface AppComponent2  {
    TaskExecutors getExecutors();
    Context getContext();
    PreferencesStore getPreferences();
    ImageLoaderService getImageLoader();
    ThreadUtils getNavigator();
}
