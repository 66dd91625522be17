/*
 * Maps a transport failure of the book ID lookup to a typed Fail value and hands it to a plain
 * callback, without coroutines.
 */
package com.belroto.meb.dataaccess.webservice.mybook

import com.belroto.meb.asynctask.webservice.OnFailureCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.mybook.model.UserGetMyBookID

class UserGetMyBookIDNotSuspendFailureCallback(
    private val callback: (Result<UserGetMyBookID.Fail, UserGetMyBookID.Data>) -> Unit
) : OnFailureCallback {
    override fun onFailure(errorCode: Int, failureDescription: String, e: Throwable?) {
        // Only the description is matched: both token messages give InvalidInputToken, the
        // not-found message gives NotFoundBook, and every other text, whatever errorCode is,
        // becomes InternetFail.
        callback(
            when (failureDescription) {
                "MyBooks_userGetMyBookID_InvalidInputToken",
                "MyBooks_userGetMyBookID_InvalidToken" -> asFailure(UserGetMyBookID.Fail.InvalidInputToken)
                "MyBooks_userGetMyBookID_NotFoundBook" -> asFailure(UserGetMyBookID.Fail.NotFoundBook)
                else -> asFailure(UserGetMyBookID.Fail.InternetFail)
            }
        )
    }
}
