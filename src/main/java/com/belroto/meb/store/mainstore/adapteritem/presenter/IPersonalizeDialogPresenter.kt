/*
 * Callbacks for a personalize dialog: bind each cell's toggle and image, react to cell taps, then
 * save the choices.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import android.widget.ImageView
import android.widget.ToggleButton
import unnamed.PersonalizeItem
import unnamed.UIUtils

interface IPersonalizeDialogPresenter {

    /**
     * Defaults to the shared UI support check; implementations may override it.
     */
    fun isPersonalizeEnabled(): Boolean = UIUtils.isPersonalizeSupported()
    fun bindCell(checkbox: ToggleButton, img: ImageView, item: PersonalizeItem)
    fun onClickCell(checkbox: ToggleButton, img: ImageView, item: PersonalizeItem)
    fun onClickSavePersonalize()
}
