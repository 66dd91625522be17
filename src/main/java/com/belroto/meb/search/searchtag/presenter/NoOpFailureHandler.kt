/*
 * Ignores a promotion-check result; it is used where a failed promotion check needs no reaction.
 */
package com.belroto.meb.search.searchtag.presenter

import unnamed.PromotionChecker

internal object NoOpFailureHandler : (@kotlin.ParameterName(name = "it") PromotionChecker.PromotionResult) -> Unit {
    override fun invoke(it: PromotionChecker.PromotionResult) {
    }
}
