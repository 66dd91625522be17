package unnamed

/** The app-compat action-mode callbacks a fragment answers (started, finished, starting). */
typealias SupportActionModeCallback = androidx.appcompat.app.AppCompatCallback
