/*
 * Receives a tap on a menu hit, with its name and list category.
 */
package com.belroto.meb.store.mainstore.adapteritem.presenter

import unnamed.ListCategory

interface IMenuHitPresenter {
    fun onClickMenuHit(menuName: String, listCategory: ListCategory)
}
