package com.belroto.meb.dataaccess.webservice.mybook.model

/**
 * userGetMultipleOptkey: one opt-key entry per requested book.
 */
data class UserGetMultipleOptkeyData(val book: List<UserGetMultipleOptkeyBookData>?)
