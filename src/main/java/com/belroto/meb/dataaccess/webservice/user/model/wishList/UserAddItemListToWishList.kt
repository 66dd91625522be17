/*
 * Groups the request shape and failure mapping for adding typed items to a wish list. Request
 * carries an optional token and a list of Item entries. handleOnFailed turns a numeric error code
 * from a failed call into one Fail object.
 */
package com.belroto.meb.dataaccess.webservice.user.model.wishList

import com.belroto.meb.asynctask.webservice.BaseRequest

class UserAddItemListToWishList {
    data class Request(
            val token: String?,
            val item_list: List<Item>
    ) : BaseRequest() {
        /**
         * Each entry pairs a type string with an integer id.
         */
        class Item(
                val item_type: String,
                val item_id : Int
        )
    }

    /**
     * Each subtype is a singleton whose errorMessages string matches its own name.
     */
    sealed class Fail(val errorMessages: String) {

        object NetworkFail : Fail("NetworkFail")
        object InvalidInputToken : Fail("InvalidInputToken")
        object InvalidAppID : Fail("InvalidAppID")
        object InvalidAppPlatform : Fail("InvalidAppPlatform")
        object InvalidAppVersion : Fail("InvalidAppVersion")
        object InvalidInputItemList : Fail("InvalidInputItemList")
        object InvalidInputItemId : Fail("InvalidInputItemId")
        object InvalidItemType : Fail("InvalidItemType")
        object InvalidToken : Fail("InvalidToken")
        object InvalidUserIdFromToken : Fail("InvalidUserIdFromToken")
    }

    companion object {

        /**
         * Codes 1 through 9 map to specific failures; any other code, including 0 or negatives,
         * falls back to NetworkFail, so 5 gives InvalidInputItemList and 10 gives NetworkFail.
         */
        fun handleOnFailed(code: Int): Fail {
            return when (code) {
                1 -> Fail.InvalidInputToken
                2 -> Fail.InvalidAppID
                3 -> Fail.InvalidAppPlatform
                4 -> Fail.InvalidAppVersion
                5 -> Fail.InvalidInputItemList
                6 -> Fail.InvalidInputItemId
                7 -> Fail.InvalidItemType
                8 -> Fail.InvalidToken
                9 -> Fail.InvalidUserIdFromToken
                else -> Fail.NetworkFail
            }
        }
    }
}
