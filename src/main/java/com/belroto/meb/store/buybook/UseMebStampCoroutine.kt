/*
 * Recalculates stamp usage from the view model's current limits and withdraw amount through the
 * store repository. On success it writes the resulting stamp amounts back into the same model.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import unnamed.ServiceLocator

internal class UseMebStampCoroutine(private val model: PayWithMebCoinViewModel) {
    suspend fun run() {
        val storeRepository = ServiceLocator.storeRepository()
        val stampAmountUsePublisherList = model.stampAmountUsePublisherList
        val stampMebMaxAmountUse = model.stampMebMaxAmountUse
        val stampMaxAmountAll = model.stampMaxAmountAll
        // The withdraw amount is read once here, so a later change needs another run.
        val withdrawAmount = model.stampAmountWithdraw.get()

        val outcome = storeRepository.getBookSearchResult(
            withdrawAmount,
            stampMaxAmountAll,
            stampMebMaxAmountUse,
            stampAmountUsePublisherList.orEmpty()
        )
        outcome.onSuccess { result ->
            model.updateUseStampDetail(result.stampAmountMeb, result.stampAmountList)
        }.onFail(StampEmptyResultHandler)
    }
}
