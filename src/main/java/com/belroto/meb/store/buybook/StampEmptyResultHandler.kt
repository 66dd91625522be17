/*
 * Discards every stamp calculation failure, so a failed calculation leaves the stamp view model
 * unchanged.
 */
package com.belroto.meb.store.buybook

import unnamed.CalculateStampUseCase

internal object StampEmptyResultHandler : (CalculateStampUseCase.StampUseOutcome) -> Unit {
    override fun invoke(error: CalculateStampUseCase.StampUseOutcome) {
        // Stamp calculation failures are ignored.
    }
}
