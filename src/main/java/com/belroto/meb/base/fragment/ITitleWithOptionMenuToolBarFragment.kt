package com.belroto.meb.base.fragment

/**
 * A host fragment with a toolbar, whose title and option menu button the page shown in it sets.
 */
interface ITitleWithOptionMenuToolBarFragment {
    fun setTitle(title: String)

    fun setOptionMenuButtonEnabled(enabled: Boolean)
}
