/*
 * Type token so the add-follow-list response parses as StatusOnlyResponse.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.StatusOnlyResponse
import com.google.gson.reflect.TypeToken

class UserAddFollowListStatusTypeToken : TypeToken<StatusOnlyResponse>()
