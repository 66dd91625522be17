/*
 * Defines the request, success payload and failures for the Line login call. Request sends the
 * Line access token with device details, Data holds nullable session and profile fields, and every
 * Fail case carries an Int code.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserLoginStartByLine {
    class Request(
        val line_access_token: String,
        val device_id: String,
        val device_name: String,
        val push_device_token: String
    ) : BaseRequest()

    /**
     * These numbers differ from Apple's for the same meaning (UserIsDisabled is 8 here and 12
     * there), so the two enums are not interchangeable.
     */
    enum class ErrorCode(val code: Int) {
        UserIsDisabled(8),
        UserIsDeleted(9),
        NotFoundUser(11),
        ErrorDeviceLimit(13)
    }

    class Data(
        val token: String?,
        val has_books_in_shelf: Boolean?,
        val line_user_id: String?,
        val display_name: String?,
        val picture_url: String?
    )

    /**
     * The client-side cases use the negative codes -1, -2 and -7, which stay clear of the positive
     * server codes in ErrorCode.
     */
    sealed class Fail(val code: Int) {
        object ConnectionTimeOut : Fail(-1)
        class GsonError(val description: String) : Fail(-2)

        object NoInternet : Fail(-7)
        object UserIsDisabled : Fail(ErrorCode.UserIsDisabled.code)
        object UserIsDeleted : Fail(ErrorCode.UserIsDeleted.code)
        /**
         * Carries a possibly null Data together with code 11.
         */
        class NotFoundUser(val data: UserLoginStartByLine.Data?) :
            Fail(ErrorCode.NotFoundUser.code)
        object DeviceLimit : Fail(ErrorCode.ErrorDeviceLimit.code)
        class Unknown(theCode: Int, val description: String) : Fail(theCode)
    }


}
