/*
 * Declares what a cart screen's presenter handles: checkout, loading and refreshing cart contents,
 * row clicks, count changes and showing cart info. It also includes the recycler-view fragment,
 * view-action and store book cell presenter contracts.
 */
package com.belroto.meb.store.mycart

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

import com.belroto.meb.store.mainstore.adapteritem.presenter.IStoreBookCellPresenter
import com.belroto.meb.view.recyclerviewfragment.IBaseRecyclerViewFragmentPresenter
import unnamed.CartRowItem
import unnamed.CartSummaryViewModel
import unnamed.CoverImage
import unnamed.StoreMenuView
import unnamed.ViewActions

interface IMyCartPresenter : IBaseRecyclerViewFragmentPresenter, ViewActions, IStoreBookCellPresenter {
    fun onClickCheckout()
    /**
     * Accepts null, so an implementer must cope with a missing cart summary; updateCartItems takes
     * a non-null one.
     */
    fun setCartItems(cartViewModel: CartSummaryViewModel?)
    fun refreshCart()

    /**
     * Takes the row's book id and subscription package id: that row leaves the cart.
     */
    fun onBookCountChanged(position: Int, qty: Int)

    fun onLongClickBookCell(cover: CoverImage):Boolean

    fun onClickBookCell(row: CartRowItem)

    fun onClickSeeAllHide(seeAllHide: Boolean)

    fun updateCartItems(cartSummaryViewModel: CartSummaryViewModel)

    fun showCartInfo(storeMenuViewModel: StoreMenuView)

    /**
     * This and the next two callbacks have empty default bodies, so an implementer may skip them.
     */
    fun onAdapterItemClicked(viewModel: IBaseAdapterItemWithDiffCallback) {}

    fun onAdapterItemSelected(viewModel: IBaseAdapterItemWithDiffCallback) {}

    fun onClickCloseButton() {}
}
