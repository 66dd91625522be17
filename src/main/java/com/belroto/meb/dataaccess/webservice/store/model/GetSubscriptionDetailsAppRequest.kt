package com.belroto.meb.dataaccess.webservice.store.model

import com.belroto.meb.asynctask.webservice.BaseRequest

/** getSubscriptionDetailsApp: the item whose subscription packages are asked for. */
class GetSubscriptionDetailsAppRequest(
    val item_id: Int
) : BaseRequest()
