/*
 * Handlers for a flexible-price purchase: each price button gets the price view model and a
 * possibly null price input field, and the confirm call takes the book.
 */
package com.belroto.meb.store.buybook

import android.widget.EditText
import unnamed.Book
import unnamed.BookFlexiblePriceViewModel

interface IFlexiblePricePresenter {
    fun onClickConfirmFlexiblePrice(book: Book)
    fun onClickButtonPrice(model: BookFlexiblePriceViewModel, priceInput: EditText?)
    fun onClickButtonPriceX3(model: BookFlexiblePriceViewModel, priceInput: EditText?)
    fun onClickButtonPriceX5(model: BookFlexiblePriceViewModel, priceInput: EditText?)
    fun onClickButtonPriceCustom(model: BookFlexiblePriceViewModel, priceInput: EditText?)
}
