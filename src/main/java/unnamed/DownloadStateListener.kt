package unnamed

/** Hears a download's progress (0..1) through [Player.addStateListener]. */
interface DownloadStateListener : ProgressCallback
