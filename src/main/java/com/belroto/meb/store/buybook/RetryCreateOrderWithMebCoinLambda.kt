/*
 * Acts as a no-argument callback that restarts default checkout using the books, bookRowId and
 * forceCheckout held by failCoroutine.coroutine.
 */
package com.belroto.meb.store.buybook

internal class RetryCreateOrderWithMebCoinLambda(
    private val failCoroutine: CreateOrderFailCoroutine
) : () -> Unit {
    
    override fun invoke() {
        val coroutine = failCoroutine.coroutine
        
        // The third argument is always true here, whatever was passed on the first attempt.
        coroutine.presenter.startCheckoutDefault(
            coroutine.books,
            coroutine.bookRowId,
            true,
            coroutine.forceCheckout
        )
        
    }
}
