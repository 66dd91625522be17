package com.belroto.meb.store.mainstore.buffet.adapteritem

import android.view.View

/**
 * The buffet banner: change the buffet store (from its name), or buy / subscribe to the bundle.
 */
interface IBuffetDetailBannerPresenter {
    fun onClickChangeBuffetStore(view: View)
    fun onClickBuyOrSubScribeBundle()
}
