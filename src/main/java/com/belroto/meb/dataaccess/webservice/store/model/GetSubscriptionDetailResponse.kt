/*
 * Response that pairs a call status with a subscription that may be null.
 */
package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.Status

class GetSubscriptionDetailResponse(
    val status: Status,
    val subscription: SubscriptionData?
)
