/*
 * Gson type token that captures BookDownloadStartMebResponse as a reusable type for
 * deserialization.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.dataaccess.webservice.mybook.model.BookDownloadStartMebResponse

import com.google.gson.reflect.TypeToken

class BookDownloadStartMebTypeToken : TypeToken<BookDownloadStartMebResponse>()
