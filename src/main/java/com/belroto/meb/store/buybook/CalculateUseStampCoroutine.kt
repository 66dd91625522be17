/*
 * Sends the stamp amount the user chose to withdraw, together with the model's stamp limits and
 * publisher list, to the repository. On success, it writes the returned coin amount and per-stamp
 * amounts back into the same model.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.view.dialog.stamp.PayWithMebCoinViewModel
import unnamed.ServiceLocator

internal class CalculateUseStampCoroutine(
    private val model: PayWithMebCoinViewModel
) {
    
    suspend fun execute() {
        
        // A null publisher list is sent as an empty list through orEmpty().
        val publisherList = model.stampAmountUsePublisherList
        // The withdraw amount is read once here, so a later change to it needs another execute()
        // call.
        val result = ServiceLocator.getStoreRepository().getBookSearchResult(
            model.stampAmountWithdraw.get(),
            model.stampMaxAmountAll,
            model.stampMebMaxAmountUse,
            publisherList.orEmpty()
        )
        
        result
            .onSuccess { data ->
                val coinAmount = data.stampAmountMeb
                val stampList = data.stampAmountList
                // Both values are applied together in one update call.
                model.updateUseStampDetail(coinAmount, stampList)
            }
            .onFail {
                // A failed calculation leaves the model unchanged
            }
        
        
    }
    
}
