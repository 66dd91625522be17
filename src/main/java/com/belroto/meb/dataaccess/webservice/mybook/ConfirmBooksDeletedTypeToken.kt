/*
 * Gson type token holding the full generic type ResponseBody of ConfirmBooksDeletedData, so the
 * generic argument survives erasure when decoding.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.ResponseBody
import com.belroto.meb.dataaccess.webservice.mybook.model.ConfirmBooksDeletedData

import com.google.gson.reflect.TypeToken

class ConfirmBooksDeletedTypeToken : TypeToken<ResponseBody<ConfirmBooksDeletedData>>()
