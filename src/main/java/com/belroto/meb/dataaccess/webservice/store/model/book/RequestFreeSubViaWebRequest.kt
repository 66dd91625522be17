/*
 * Body of the free subscription request: token, package id and a nullable promo_code.
 */
package com.belroto.meb.dataaccess.webservice.store.model.book

import com.belroto.meb.asynctask.webservice.BaseRequest

class RequestFreeSubViaWebRequest(
    val token: String,
    val subs_package_id: Int,
    val promo_code: String?
) : BaseRequest()
