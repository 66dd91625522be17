/*
 * Captures ResponseBody<List<CategoryData>> in a Gson TypeToken subclass, keeping the nested list
 * element type available at runtime.
 */
package com.belroto.meb.dataaccess.webservice.store

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.store.model.search.CategoryData
import com.google.gson.reflect.TypeToken

internal class CategoriesPageResponseToken : TypeToken<ResponseBody<List<CategoryData>>>()
