/*
 * Gson type token for decoding a nullable UserSetCurrentReadingPageResponse.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.dataaccess.webservice.mybook.model.UserSetCurrentReadingPageResponse
import com.google.gson.reflect.TypeToken

class SetCurrentReadingPageTypeToken : TypeToken<UserSetCurrentReadingPageResponse?>()
