/*
 * Holds the count, time and list of book strings returned by an autocomplete search.
 */
package com.belroto.meb.dataaccess.webservice.search.response

data class UserSearchAutoCompleteBookBtSearchServiceData(
        val count : Int?,
        val time : Float?,
        val books : List<String>?
)
