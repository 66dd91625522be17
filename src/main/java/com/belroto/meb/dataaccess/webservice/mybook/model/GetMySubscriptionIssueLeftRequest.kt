/*
 * Carries a token and a subscription id as a plain class, without BaseRequest.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

class GetMySubscriptionIssueLeftRequest(
    val token: String,
    val subs_id: Int
)
