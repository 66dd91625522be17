package com.belroto.meb.setting

import android.view.View

/**
 * The settings header: a tap on the profile image opens its edit menu at that view.
 */
interface ISettingHeaderPresenter {
    fun onClickEditImageProfile(view: View)
}
