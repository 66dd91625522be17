package unnamed

import com.belroto.meb.base.fragment.ITitleWithOptionMenuToolBarFragment

/**
 * Implementers must also implement OptionMenuPopUpHost.
 */
interface ToolbarHost : OptionMenuPopUpHost, ITitleWithOptionMenuToolBarFragment {
    override fun setTitle(title: String)
    fun setNavigationBarVisible(visible: Boolean)
    /** The host's back button is its navigation bar's. */
    fun setBackEnabled(enabled: Boolean) = setNavigationBarVisible(enabled)
    /** The pages shown in the host (PickedCommentFragment, StoreMainFragment) enable its option menu button by this name. */
    override fun setOptionMenuButtonEnabled(enabled: Boolean) = setCancelable(enabled)
}
