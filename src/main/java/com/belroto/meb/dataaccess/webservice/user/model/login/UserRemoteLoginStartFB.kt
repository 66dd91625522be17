/*
 * Handles a login that uses a Facebook token. Request carries the token and the device details
 * sent to the server. Data maps the success payload's "token" and "has_books_in_shelf" fields, and
 * Fail lists the possible failure outcomes. When a call fails, the caller passes the server's
 * error text to handleOnFailed, which turns it into a single Fail case. The outer class holds no
 * state and only groups these nested types with the static mapper.
 */
package com.belroto.meb.dataaccess.webservice.user.model.login

import com.belroto.meb.asynctask.webservice.BaseRequest
import com.google.gson.annotations.SerializedName

class UserRemoteLoginStartFB {
    //Region Request
    data class Request(val facebook_token: String, val device_id : String, val device_name : String, val push_device_token: String): BaseRequest()
    //EndRegion Request

    //Region Response
    data class Data(@SerializedName("token") val token: String
                    ,@SerializedName("has_books_in_shelf") val hasBooksInShelf: String)
    //EndRegion Response

    //Region FailedResponse
    sealed class Fail{

        /**
         * These input failures each stand for one value the server rejected, whether a request
         * field or an app attribute.
         */
        object InvalidInputFacebookToken: Fail()
        object InvalidInputDeviceId: Fail()
        object InvalidInputAppId: Fail()
        object InvalidInputAppPlatform: Fail()
        object InvalidInputAppVer: Fail()
        object InvalidInputPushDeviceToken: Fail()
        object CannotLoginWithFacebook: Fail()
        object NotFound: Fail()
        object NotFoundUserInfoFromFacebookToken: Fail()
        object CannotConnectToServer: Fail()
        object NotFoundFacebookEmailToLogin: Fail()
        /**
         * TokenIsValid, ErrorCreateToken and ErrorDeviceLimit are matched by bare codes, without
         * the code-and-message form joined by '&' that the other keys use.
         */
        object TokenIsValid: Fail()
        object ErrorCreateToken: Fail()
        object ErrorDeviceLimit: Fail()

        /**
         * NetworkFail is also the fallback that handleOnFailed returns for any text it does not
         * recognise.
         */
        object NetworkFail: Fail()
        object Unknown: Fail()
    }

    companion object {
        /**
         * Compares the whole string exactly and case-sensitively, so a key needs both the code and
         * the text after '&'. For example, "Users_userRemoteLoginStartFB_Notfound" alone does not
         * map to Fail.NotFound.
         */
        fun handleOnFailed(errorMessages : String): Fail{
            when (errorMessages) {
                "Users_userRemoteLoginStartFB_InvalidInputFacebookToken&Invalid input facebook token" -> return Fail.InvalidInputFacebookToken
                "Users_userRemoteLoginStartFB_InvalidInputDeviceId&Invalid input device id" -> return Fail.InvalidInputDeviceId
                "Users_userRemoteLoginStartFB_InvalidInputAppId&Invalid input app id" -> return Fail.InvalidInputAppId
                "Users_userRemoteLoginStartFB_InvalidInputAppPlatform&Invalid input app platform" -> return Fail.InvalidInputAppPlatform
                "Users_userRemoteLoginStartFB_InvalidInputAppVer&Invalid input app ver." -> return Fail.InvalidInputAppVer
                "Users_userRemoteLoginStartFB_InvalidInputPushDeviceToken&Invalid input push device token." -> return Fail.InvalidInputPushDeviceToken
                "Users_userRemoteLoginStartFB_CannotLoginWithFacebook&Cannot login with facebook" -> return Fail.CannotLoginWithFacebook
                "Users_userRemoteLoginStartFB_Notfound&Not found user" -> return Fail.NotFound
                "Users_userRemoteLoginStartFB_NotFoundUserInfoFromFacebookToken&Not found user info from facebook token" -> return Fail.NotFoundUserInfoFromFacebookToken
                "Users_userRemoteLoginStartFB_CannotConnectToServer&Cannot connect to server" -> return Fail.CannotConnectToServer
                "USERUserLoginStartTokenIsValid" -> return Fail.TokenIsValid
                "USERUserLoginStartErrorCreateToken" -> return Fail.ErrorCreateToken
                "USERUserLoginStartErrorDeviceLimit" -> return Fail.ErrorDeviceLimit

                "ขออภัย! เราไม่สามารถรับข้อมูลอีเมลจาก Facebook ของคุณได้ กรุณาสมัครสมาชิกทางช่องทางปกติก่อนนะคะ&Not found facebook email to login" -> return Fail.NotFoundFacebookEmailToLogin
            }

            // Any unmatched message ends up here, including an empty string or a known code with
            // different message text.
            return Fail.NetworkFail
        }
    }
    //EndRegion FailedResponse
}
