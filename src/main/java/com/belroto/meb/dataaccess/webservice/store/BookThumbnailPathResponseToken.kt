package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.book.GetBookThumbnailPathData
import unnamed.TypeToken

/**
 * Type token for decoding a ResponseBody that wraps GetBookThumbnailPathData.
 */
internal class BookThumbnailPathResponseToken : TypeToken<ResponseBody<GetBookThumbnailPathData>>()
