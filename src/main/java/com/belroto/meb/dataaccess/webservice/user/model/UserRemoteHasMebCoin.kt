/*
 * Models the call that checks a user's coin status: a token-only request and a sealed set of
 * failures chosen by a numeric server code.
 */
package com.belroto.meb.dataaccess.webservice.user.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserRemoteHasMebCoin {
    data class Request(val token: String?) : BaseRequest()

    sealed class Fail {
        object InvalidInputToken : Fail()
        object InvalidToken : Fail()
        object CannotConnectToMebcoin: Fail()
        object UnknownError : Fail()
        object NetworkFail : Fail()
    }

    /**
     * 1: invalid input token
     * 97: invalid token
     * 51: meb coin can't connect
     */
    companion object {
        fun handleOnFailed(errorMessage: Int): Fail {
            // Code 99 maps to UnknownError. Any code other than 1, 51, 97 or 99, for example 0 or
            // 500, becomes NetworkFail.
            return when (errorMessage) {
                1 -> Fail.InvalidInputToken
                97 -> Fail.InvalidToken
                51 -> Fail.CannotConnectToMebcoin
                99 -> Fail.UnknownError
                else -> Fail.NetworkFail
            }
        }
    }
}
