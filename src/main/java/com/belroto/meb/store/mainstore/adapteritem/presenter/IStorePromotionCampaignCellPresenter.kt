/*
 * Receives a tap on a promotion campaign cell, with its campaign item.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.CampaignItem

interface IStorePromotionCampaignCellPresenter {

    fun onClickCampaign(item: CampaignItem)
}
