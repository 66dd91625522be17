package unnamed

/** Tags of the log lines, by feature. */
object LogTags {
    const val APP_INDEXING = "AppIndexing"
}
