/*
 * Defines the request, failure and success types for creating a user from Facebook credentials
 * with verification.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class CreateUserFBWithVerify {
    /**
     * Birthday and email may be null; news_letter and accept_agreement are sent as integers, not
     * booleans.
     */
    class Request(
        val facebook_id: String,
        val facebook_token_for_business: String,
        val username: String,
        val firstname: String,
        val lastname: String,
        val gender: String,
        val formattedBirthDay: String?,
        val email: String?,
        val display_name: String,
        val news_letter: Int,
        val accept_agreement: Int
    ) : BaseRequest()

    sealed class Fail {
        class Error(val message: String) : Fail()
        object NetworkFail : Fail()
    }

    object Success
}
