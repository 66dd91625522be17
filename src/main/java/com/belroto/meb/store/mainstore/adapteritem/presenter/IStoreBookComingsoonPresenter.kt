/*
 * Receives a request to add a coming-soon book item to the wish list.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.ComingSoonBookAdapterItem

interface IStoreBookComingsoonPresenter {

    fun onClickAddToWishList(item: ComingSoonBookAdapterItem)
}
