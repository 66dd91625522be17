package com.belroto.meb.dataaccess.webservice.mybook.model

/**
 * getMySubscriptionIssueLeft: how many issues of the subscription are still to come.
 */
data class GetMySubscriptionIssueLeftData(val issue_left: Int?)
