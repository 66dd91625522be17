package unnamed

/**
 * Runs block only while the page is visible.
 */
inline fun runWhenVisible(isVisible: Boolean, block: () -> Unit) {
    if (isVisible) block()
}

/** Runs block only when this (the page has started) is true. */
inline fun Boolean.runWhenStarted(block: () -> Unit) {
    if (this) block()
}

fun String?.manageNull(): String = this ?: ""
