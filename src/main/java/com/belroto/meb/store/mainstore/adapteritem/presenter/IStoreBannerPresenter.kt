/*
 * Adds a retry tap for a banner to the inherited banner actions.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.BannerActionPresenter

interface IStoreBannerPresenter: BannerActionPresenter {
    fun onClickTapToRetryBanner()
}
