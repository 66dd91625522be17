/*
 * Declares buffet purchase clicks: buy an item by cash or TheOnePoint, or buy or subscribe to a
 * bundle.
 */
package com.belroto.meb.store.mainstore.buffet.viewmodel

import unnamed.BuffetItem

interface IBuffetButtonPresenter  {
    fun onClickBuyBuffetByCash(buffetItem: BuffetItem)
    fun onClickBuyOrSubScribeBundle()
    fun onClickBuyBuffetByTheOnePoint(buffetItem: BuffetItem)
}
