package com.belroto.meb.search.searchtag.presenter

/**
 * Passes non-null tag-fetch errors on to the nullable-description callback.
 */
internal class ErrorForwarder(private val onFailed: (Int, String?) -> Unit) :
        (Int, String) -> Unit {
    override fun invoke(errorCode: Int, errorDescription: String) {
        onFailed(errorCode, errorDescription)
    }
}
