/*
 * Captures ResponseBody<GetAdBanner2Data> in a Gson TypeToken subclass so the parameterized type
 * survives at runtime.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.banner.GetAdBanner2Data
import com.google.gson.reflect.TypeToken

internal class GetAdBanner2ResponseToken : TypeToken<ResponseBody<GetAdBanner2Data>>()
