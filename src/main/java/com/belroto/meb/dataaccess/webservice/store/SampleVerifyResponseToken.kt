package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.GetSampleVerifyIdCardData
import com.google.gson.reflect.TypeToken

/**  Response token for [ResponseBody] */
internal class SampleVerifyResponseToken : TypeToken<ResponseBody<GetSampleVerifyIdCardData>>() {
    /* No Op */
}
