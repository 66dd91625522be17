package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeSubViaWebData
import com.google.gson.reflect.TypeToken

/** [com.belroto.meb.dataaccess.webservice.store.model.book.RequestFreeSubViaWebData] ResponseBody */
internal class FreeSubResponseToken : TypeToken<ResponseBody<RequestFreeSubViaWebData>>() {
    /* No Op */
}
