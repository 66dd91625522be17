package unnamed

/** A page that may hold the back key (to close what it has open) before its host goes back. */
interface BackNavigable {
    fun canNavigateBack(): Boolean
}
