package com.belroto.meb.store.buybook

/**
 * The failure branch of a coin pre-checkout run: holds the run whose books, row id and flags a retry
 * (RetryCreateOrderWithMebCoinLambda) checks out again.
 */
internal class CreateOrderFailCoroutine(val coroutine: BuyWithMebCoinCoroutine)
