package unnamed

import android.content.Context

/** The application's context, as GlobalState keeps it from the start. */
val appContext: Context
    get() = GlobalState.getAppContext()
