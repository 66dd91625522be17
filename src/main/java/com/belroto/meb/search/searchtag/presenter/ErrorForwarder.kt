package com.belroto.meb.search.searchtag.presenter

import unnamed.LocalizationHelper

/**
 * Passes tag-fetch errors on to the nullable-description callback; a missing code goes on as
 * the default error code.
 */
internal class ErrorForwarder(private val onFailed: (Int, String?) -> Unit) :
        (Int?, String) -> Unit {
    override fun invoke(errorCode: Int?, errorDescription: String) {
        onFailed(errorCode ?: LocalizationHelper.DEFAULT_ERROR_CODE, errorDescription)
    }
}
