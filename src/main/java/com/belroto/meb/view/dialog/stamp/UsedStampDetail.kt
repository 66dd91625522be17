/*
 * Models one stamp owner's row, either the "meb" pool or a publisher group, for a diff-aware
 * adapter list, and converts between these rows and the checkout request and response models. The
 * "meb" row uses id -1. The two outgoing mappers use that id, and ids below 1, to pick which rows
 * to send.
 */
package com.belroto.meb.view.dialog.stamp

import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestBuyBookAndSubscriptionViaMebCoin
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestPreCheckOutDetail
import com.belroto.meb.view.viewmodel.IBaseAdapterItemWithDiffCallback

data class UsedStampDetail(
    val name: String,
    val id: Int,
    val maxUsedStamp: Int,
    val availableStamp: Int,
    var stampUsed: Int = 0
) : IBaseAdapterItemWithDiffCallback {
    override fun getLayoutId(): Int = R.layout.use_publisher_stamp_adapter_item

    /**
     * Rows are the same item when name and id match; the amounts are compared only for contents.
     */
    override fun areItemsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is UsedStampDetail) {
            return item.name == name && item.id == id
        }
        return false
    }

    override fun areContentsTheSame(item: IBaseAdapterItemWithDiffCallback): Boolean {
        if (item is UsedStampDetail) {
            return item.maxUsedStamp == maxUsedStamp && item.availableStamp == availableStamp && item.stampUsed == stampUsed
        }
        return false
    }
}

/**
 * Keeps only positive ids, so the "meb" row and groups whose id defaulted to -1 are dropped; a
 * null list gives an empty list.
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
 * Positive ids send the id as text, and otherwise only the row named "meb" is sent, under its
 * name.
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

/**
 * maxUsedStamp and stampUsed take stampAmount and availableStamp takes maxStampAmount; each
 * publisher row starts fully used at its max, with null fields defaulting to "", -1 or 0.
 */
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
