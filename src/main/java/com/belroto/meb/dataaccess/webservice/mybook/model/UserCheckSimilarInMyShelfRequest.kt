/*
 * Request fields: a token plus the book IDs to check against the shelf.
 */
package com.belroto.meb.dataaccess.webservice.mybook.model

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserCheckSimilarInMyShelfRequest(
    val token : String,
    val book_id_list : List<Int>
): BaseRequest()
