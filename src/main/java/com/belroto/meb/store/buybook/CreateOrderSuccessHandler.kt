/*
 * Acts as the success callback for CreateMebCoinOrderUseCase. It closes the current view and opens
 * the returned url under the coin-payment title on the main scope, then clears the presenter's
 * checking-out flag.
 */
package com.belroto.meb.store.buybook

import com.belroto.meb.R
import unnamed.CoroutineLauncher
import unnamed.CreateMebCoinOrderUseCase
import unnamed.DispatcherHolder
import unnamed.UIUtils

internal class CreateOrderSuccessHandler(
    private val coroutine: CreateOrderWithMebCoinCoroutine
) : (CreateMebCoinOrderUseCase.SuccessResult) -> Unit {
    
    override fun invoke(result: CreateMebCoinOrderUseCase.SuccessResult) {
        
        CoroutineLauncher.launch(DispatcherHolder.mainScope) {
            coroutine.presenter.view?.finishView()
            coroutine.presenter.view?.openUrl(
                UIUtils.getString(R.string.pay_with_meb_coin_title),
                result.url
            )
        }
        
        // This runs right after the launch is queued, not after the block finishes, so the flag
        // may be cleared before the url opens.
        coroutine.presenter.setCheckingOut(false)
    }
}
