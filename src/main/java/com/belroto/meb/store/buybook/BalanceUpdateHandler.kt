/*
 * Handles a successful redeem by passing the remaining point balance (0 when absent) to the view,
 * closing it and clearing the submitting flag.
 */
package com.belroto.meb.store.buybook

import unnamed.RedeemTheOnePoint.RedeemSuccess

internal class BalanceUpdateHandler(private val presenter: BuyBookPresenter) :
    (RedeemSuccess) -> Unit {
    override fun invoke(result: RedeemSuccess) {
        val remainingPoints = result.totalBalancePoint ?: 0
        presenter.view?.onItemSelected(remainingPoints)
        presenter.view?.finishView()
        presenter.setSubmitting(false)
    }
}
