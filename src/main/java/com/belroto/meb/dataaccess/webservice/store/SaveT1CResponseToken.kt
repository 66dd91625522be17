package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.theone.SaveT1CBackReceivedData
import com.google.gson.reflect.TypeToken

/**
 * Response token for [SaveT1CBackReceivedData.Data] callback.
 */
internal class SaveT1CResponseToken : TypeToken<ResponseBody<SaveT1CBackReceivedData.Data>>() {
    /* No Op */
}
