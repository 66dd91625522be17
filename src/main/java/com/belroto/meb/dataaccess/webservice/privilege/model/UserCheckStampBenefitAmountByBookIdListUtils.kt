/*
 * JvmName fixes the Java-facing class name for these top-level members. The extension sends a
 * flexible price only for books whose buying price differs from the list price.
 */
@file:JvmName("UserCheckStampBenefitAmountByBookIdListKt")

package com.belroto.meb.dataaccess.webservice.privilege.model

import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback
import unnamed.Book2

var items: List<IBaseAdapterItemWithDiffCallback> = arrayListOf()

fun Book2.getFlexiblePriceData(): UserCheckStampBenefitAmountByBookIdList.Request.FlexiblePriceData? =
    if (priceBaht != buyingPrice) {
        UserCheckStampBenefitAmountByBookIdList.Request.FlexiblePriceData(bookId, buyingPrice.toInt())
    } else {
        null
    }
