package unnamed

/**
 * Implementers must also implement OptionMenuPopUpHost.
 */
interface HostFragment2 : OptionMenuPopUpHost {
    fun setTitle(title: String)
    fun setNavigationBarVisible(visible: Boolean)
    /** The host's back button is its navigation bar's. */
    fun setBackEnabled(enabled: Boolean) = setNavigationBarVisible(enabled)
}
