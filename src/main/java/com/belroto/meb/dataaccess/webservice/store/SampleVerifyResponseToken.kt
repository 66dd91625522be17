package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.GetSampleVerifyIdCardData
import unnamed.TypeToken

/**  Response token for [ResponseBody] */
internal class SampleVerifyResponseToken : TypeToken<ResponseBody<GetSampleVerifyIdCardData>>() {
    /* No Op */
}
