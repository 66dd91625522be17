/*
 * Paged notification request, with page number and results per page.
 */
package com.belroto.meb.dataaccess.webservice.notification.model

class UserGetNotiDataRequest(val user_id: Int, val app_domain: String, val page_no: Int, val result_per_page: Int)
