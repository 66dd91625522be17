/*
 * Response wrapping only a Status value, with no other payload.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.Status

data class UserSetCurrentReadingPageResponse(
    val status: Status
)
