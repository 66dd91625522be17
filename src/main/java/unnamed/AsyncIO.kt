package unnamed

import kotlinx.coroutines.CoroutineScope

/** The scope for background (IO) work such as the countdown items' ticking; the app-wide BackgroundScope. */
val asyncIO: CoroutineScope get() = BackgroundScope
