package unnamed

/**
 * Implementers must also implement OptionMenuPopUpHost.
 */
interface HostFragment2 : OptionMenuPopUpHost {
    fun setTitle(title: String)
    fun setNavigationBarVisible(visible: Boolean)
}
