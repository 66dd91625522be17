package unnamed

/** A parent fragment whose toolbar shows the title and back navigation of the page it hosts. */
interface PageTitleHost {
    fun setTitle(title: String)

    fun setNavigationEnabled(enabled: Boolean)

    fun setToolbarVisible(visible: Boolean)
}
