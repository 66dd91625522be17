package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeBookViaWebData
import com.google.gson.reflect.TypeToken

/** [com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeBookViaWebData] Response Body */
internal class FreeBookResponseToken : TypeToken<ResponseBody<RequestFreeBookViaWebData>>() {
    /* No Op */
}
