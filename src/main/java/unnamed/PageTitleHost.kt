package unnamed

/** A screen hosting pages that lets the page shown set the title and the toolbar it shows. */
interface PageTitleHost {
    fun setTitle(title: String)
    fun setToolbarVisible(visible: Boolean)
    fun setNavigationEnabled(enabled: Boolean)
}
