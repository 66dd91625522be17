/*
 * Captures the generic type ResponseBody<GetBookThumbnailPathData> in a Gson TypeToken subclass,
 * so the full parameterized type is kept at runtime.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathData
import com.google.gson.reflect.TypeToken

internal class BookThumbnailPathResponseToken : TypeToken<ResponseBody<GetBookThumbnailPathData>>()
