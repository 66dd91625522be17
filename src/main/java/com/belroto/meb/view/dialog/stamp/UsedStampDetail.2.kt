package com.belroto.meb.view.dialog.stamp

import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail

/**
 * Entries with a non-positive id, such as the "meb" entry, are dropped; a null list maps to an
 * empty list.
 */
fun List<UsedStampDetail>?.mapToPublisherStampDetail(): List<UserRequestPreCheckOutDetail.Data.PublisherStampDetail> {
    return this?.mapNotNull {
        if (it.id > 0)
            UserRequestPreCheckOutDetail.Data.PublisherStampDetail(
                publishersGroupId = it.id,
                publishersGroupName = it.name,
                stampAmountBalance = it.availableStamp,
                stampMaxAmountUse = it.maxUsedStamp)
        else null
    } ?: emptyList()
}

/**
 * Positive ids are sent as their decimal string; the "meb" entry is kept under its name; any other
 * non-positive id is dropped.
 */
fun List<UsedStampDetail>?.mapToUseStampPublisherDetail(): List<RequestBuyBookAndSubscriptionViaMebCoin.UseStampPublisherDetail> {
    return this?.mapNotNull {
        when {
            it.id > 0 -> RequestBuyBookAndSubscriptionViaMebCoin.UseStampPublisherDetail(
                stamp_owner = it.id.toString(),
                amount = it.stampUsed)
            it.name == "meb" -> RequestBuyBookAndSubscriptionViaMebCoin.UseStampPublisherDetail(
                stamp_owner = it.name,
                amount = it.stampUsed)
            else -> null
        }
    } ?: emptyList()
}

fun List<UserRequestPreCheckOutDetail.Data.PublisherStampDetail>?.mapToUsedStampDetailList(stampAmount: Int, maxStampAmount: Int): List<UsedStampDetail> {
    val list = mutableListOf<UsedStampDetail>()
    // The "meb" entry with id -1 always comes first
    list.add(UsedStampDetail("meb", -1, stampAmount, maxStampAmount, stampAmount))
    list.addAll(this?.map {
        UsedStampDetail(
            it.publishersGroupName ?: "",
            it.publishersGroupId ?: -1,
            it.stampMaxAmountUse ?: 0,
            it.stampAmountBalance ?: 0,
            it.stampMaxAmountUse ?: 0)
    } ?: emptyList())
    return list
}
