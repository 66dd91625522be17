/*
 * Holds the state of the dialog for paying with MEB coin and stamps, exposing observable withdraw
 * amounts and labels for data binding. Toggling isCheckBox feeds updateStampAmountWithdraw, which
 * clamps the amount into stampAmountWithdraw and then recomputes currentOrderPrice and
 * orderPriceLabel. A callback on stampAmountWithdraw keeps its label in sync. updateUseStampDetail
 * writes per-owner stamp usage back into the mutable UsedStampDetail rows.
 */
package com.belroto.meb.view.dialog.stamp

import androidx.annotation.LayoutRes
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.belroto.meb.R
import com.belroto.meb.dataaccess.webservice.store.model.order.UserRequestCalculateStampUse
import unnamed.Book
import unnamed.ObservableValue
import unnamed.StringResources
import unnamed.currency

data class PayWithMebCoinViewModel(
    var orderPrice: Double,
    val userTotalStamp: Int,
    val orderName: String,
    val userTotalMebCoin: Int = 0,
    val receiveStamp: Int,
    val bookList: List<Book>,
    val promoCode: String? = null,
    val confirmPackage: Boolean = false,
    val confirmSimilarBook: Boolean = false,
    val ignoredPromotionQuotaBookIdList: List<Int> = listOf(),
    var stampAmountWithdraw: ObservableInt = ObservableInt(0),
    val stampMaxAmountAll: Int,
    val stampMaxPercentUse: String,
    var stampMebMaxAmountUse: Int,
    var stampAmountUsePublisherList: List<UsedStampDetail>?
) {

    /**
     * Built from the constructor value of stampAmountWithdraw (0 by default); later changes reach
     * it only through the callback registered in init.
     */
    val stampAmountWithdrawLabel = ObservableValue<String>(
        StringResources.getString(
            R.string.user_use_stamp_label,
            stampAmountWithdraw.get()
        )
    )
    var currentOrderPrice = orderPrice
    val orderPriceLabel = ObservableValue<String>(currentOrderPrice.currency())
    /**
     * The cap for any withdrawal: the smaller of the user's stamps and the order-wide maximum.
     */
    val availableUseMaxStamp = minOf(userTotalStamp, stampMaxAmountAll)
    /**
     * Unchecking passes userTotalStamp with isUseStamp false, so the price returns to orderPrice.
     * Checking passes availableUseMaxStamp, because availableUseMaxStamp is never above
     * userTotalStamp.
     */
    val isCheckBox = ObservableBoolean(false).apply {
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                sender as ObservableBoolean
                if (!this@apply.get()) {
                    updateStampAmountWithdraw(userTotalStamp, this@apply.get())
                } else {
                    updateStampAmountWithdraw(
                        if (userTotalStamp >= availableUseMaxStamp) availableUseMaxStamp else userTotalStamp,
                        this@apply.get()
                    )
                }
            }
        })
    }

    init {
        stampAmountWithdraw.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val observable = sender as ObservableInt
                stampAmountWithdrawLabel.set(
                    StringResources.getString(
                        R.string.user_use_stamp_label,
                        stampAmountWithdraw.get()
                    )
                )
            }
        })

        // Runs after the callback is registered, so the label shows the preset maximum even though
        // isCheckBox starts false and orderPriceLabel still shows the full price.
        stampAmountWithdraw.set(availableUseMaxStamp)
    }

    /**
     * With orderPrice 100, withdrawing 30 gives 70; withdrawing 150 would give -50, which falls
     * back to the full 100.
     */
    private fun updateOrderPrice(isUseStamp: Boolean) {
        currentOrderPrice =
            if (isUseStamp) orderPrice - stampAmountWithdraw.get().toDouble() else orderPrice

        if (currentOrderPrice < 0) {
            currentOrderPrice = orderPrice
        }

        orderPriceLabel.set(currentOrderPrice.currency())
    }

    /**
     * Zero leaves the stored amount unchanged and unchecks the box; if it was checked, that
     * re-enters here via the callback before this call's price update runs. Any other input is
     * capped, e.g. 500 with a cap of 200 stores 200.
     */
    fun updateStampAmountWithdraw(input: Int, isUseStamp: Boolean = true) {
        if (input == 0) {
            isCheckBox.set(false)
        } else {
            if (input <= availableUseMaxStamp) {
                stampAmountWithdraw.set(input)
            } else {
                stampAmountWithdraw.set(availableUseMaxStamp)
            }
        }

        updateOrderPrice(isUseStamp)
    }

    /**
     * Mutates rows in place: the "meb" row takes mebAmount, and other rows take the first matching
     * group's withdraw amount; nulls keep the current value.
     */
    fun updateUseStampDetail(
        mebAmount: Int?,
        publisherAmount: List<UserRequestCalculateStampUse.StampAmountUseList>?
    ) {
        stampAmountUsePublisherList?.forEach {
            if (it.name.equals("meb")) {
                it.stampUsed = mebAmount ?: it.stampUsed
            } else {
                val amount = publisherAmount?.firstOrNull { i ->
                    i.publisher_group_id == it.id
                }
                amount?.let { i ->
                    it.stampUsed = i.stamp_amount_withdraw ?: it.stampUsed
                }
            }
        }
    }

    companion object {
        @LayoutRes
        const val LAYOUT_ID = R.layout.pay_with_meb_coin_dialog
    }
}
