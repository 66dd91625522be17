package unnamed

/**
 * Runs block only while the page is visible.
 */
inline fun runWhenVisible(isVisible: Boolean, block: () -> Unit) {
    if (isVisible) block()
}

fun String?.manageNull(): String = this ?: ""
