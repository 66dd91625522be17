/*
 * Receives a tap on a mini banner, together with that banner's data.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.MiniBannerData

interface IMiniBannerPresenter {
    fun onClickMiniBanner(data: MiniBannerData)
}
