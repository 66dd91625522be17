/*
 * Asks the user to confirm spending accumulated points on a book or subscription, then sends a
 * purchase request to the store web service and reacts to its reply. The public extension shows a
 * confirm/cancel alert, and confirming calls the private request function. That function checks
 * the current user, builds a one-item order JSON, shows a loading dialog and runs an
 * ApiRequestTask against the secure API URL. On a successful status the order fields from the
 * reply go to connectToSaveT1CBackReceivedData; otherwise the loading dialog closes and an error
 * alert is shown.
 */
package com.belroto.meb.view.dialog

import android.content.DialogInterface
import android.content.pm.PackageManager
import com.belroto.meb.ASKActivity
import com.belroto.meb.asynctask.webservice.APIConnector
import unnamed.AppConfig
import unnamed.ApiRequestTask
import unnamed.Book2
import unnamed.BundleBook
import unnamed.GlobalState
import unnamed.Navigator
import unnamed.ServiceLocator
import java.io.InputStream
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun ASKActivity.showConfirmRedeemDialog(
    id: Int,
    isSubscription: Boolean,
    price: Double
) {
    // The price is shown truncated by toInt, so 149.75 appears as 149 point; only the continue
    // button has a listener, and cancel just closes the alert.
    showAlertDialog(
        "Purchase Confirmation",
        "ยืนยันการซื้อด้วยคะแนนสะสม ${price.toInt()} point",
        "ดำเนินการต่อ",
        DialogInterface.OnClickListener { _, _ ->
            connectToRequestBuyBookAndSubscriptionViaT1C(this, id, isSubscription, price)
        }, null, null,
        "ยกเลิก",
        null
    )
}

/**
 * With no current user it returns without any dialog; a user who is not logged in is sent to the
 * login screen and no request is made.
 */
private fun connectToRequestBuyBookAndSubscriptionViaT1C(
    activity: ASKActivity,
    bookId: Int,
    isSubscription: Boolean,
    bookPrice: Double,
    isBundle: Boolean = false
) {
    // Get current user
    val user = ServiceLocator.getInstance().currentUser() ?: return

    if (!user.isLoggedIn()) {
        Navigator.navigateToTheOneLogin(activity)
        return
    }

    GlobalState.logDebug("connectToRequestBuyBookAndSubscriptionViaT1C " + bookId + " " + isSubscription + " " + bookPrice)

    // Create Book First
    val storeBooks = ArrayList<Book2>()
    val storeBook = Book2(bookId)
    // For a subscription the same id is reused as the subscription package id, so the order entry
    // carries subs_package_id instead of book_id.
    if (isSubscription) {
        storeBook.setBuyAsSubscription(true)
        storeBook.setSubsPackageId(bookId)
    }
    storeBooks.add(storeBook)

    // Show Dialog For Connecting to Server
    activity.showLoadingDialog("Connect to Server", "Loading ... Please wait")

    // When no internet connection
    if (!activity.checkInternetConnection()) {
        // The loading dialog is already showing here; the offline message text depends on
        // APP_CODE.
        activity.showAlertMessage(
            if ("NIP" == AppConfig.APP_CODE)
                "Internet connection appears to be offline \nไม่สามารถเชื่อมต่ออินเทอร์เน็ตได้"
            else "No internet connection. Cannot connect to server"
        );
        return
    }

    // Get App version name
    var versionName: String? = null
    try {
        val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        versionName = pInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    // Prepare data to connect to server
    val data = JSONObject()
    val orderArray = JSONArray()

    // A JSONException ends this block early, and the request is still sent with the fields already
    // put.
    try {
        // Add token to request send to web service
        data.put("token", user.getToken())
        // Add order array to request send to web service
        var i = 0
        val size = storeBooks.size
        // Each book becomes one order entry; subscription is checked before bundle, a bundle adds
        // its id only when it is a BundleBook, and anything else sends book_id, always with empty
        // seller and promo code.
        while (i < size) {
            val orderDetailData = JSONObject()
            val storeBook = storeBooks[i]
            if (storeBook.getBuyAsSubscription()) {
                orderDetailData.put("subs_package_id", storeBook.getSubsPackageId())
            } else if (storeBook.getBuyAsBundle()) {
                // Bundle
                if (storeBook is BundleBook) {
                    orderDetailData.put("bundle_type_item_id", storeBook.getBundleTypeItemId())
                }
            } else {
                // Normal Book
                orderDetailData.put("book_id", storeBook.getBookId())
            }
            orderDetailData.put("user_id_seller", "")
            orderDetailData.put("promo_code", "")
            orderArray.put(i, orderDetailData)
            i++
        }
        data.put("order", orderArray)
        // Add other info such as method, app_platform, app_ver, app_id
        data.put("method", 10)
        data.put("app_platform", "AND")
        data.put("app_ver", "" + versionName)
        data.put("app_id", AppConfig.STORE_CODE)
        data.put("app_type_id", AppConfig.APP_VARIANT)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    // isBundle only changes the task key; the service and method names stay the same.
    val taskName = if (isBundle) "requestBuyBundleViaT1C" else "requestBuyBookAndSubscriptionViaT1C"
    val task =
        ApiRequestTask(taskName, "Store", "requestBuyBookAndSubscriptionViaT1C", data, object : ApiRequestTask.ApiCallback {
            override fun onASKAsyncTaskFinishedResponseString(key: String, response: String?) {
                var orderJson: JSONObject? = null
                var orderNo: String? = null
                var orderId: String? = null
                var amount: Double? = null

                // A null reply, or one that arrives while the activity is paused, is dropped
                // without touching any dialog.
                if (response != null && !activity.isPaused()) {
                    var cause = "Unkown Error"
                    var success = false
                    // These defaults mean unparseable JSON or a missing "status" object takes the
                    // failure branch with the fallback cause.
                    var code = 99
                    var objResponse: JSONObject? = null
                    try {
                        objResponse = JSONObject(response)

                        // Get Status of request task
                        val status = objResponse.getJSONObject("status")
                        val message = status.optString("message")
                        success = status.optBoolean("success")
                        code = status.optInt("code", 99)
                        cause = status.optString("description", "Unknown Error")
                    } catch (e: JSONException) {
                        GlobalState.logTiming("Key: " + key + ", " + e.getStackTrace())
                    }

                    // When request task success
                    if (success) {
                        try {
                            // getJSONObject throws when "order" is missing, which skips the save
                            // call; the loading dialog is still dismissed below. The optString
                            // calls give an empty string for missing keys.
                            orderJson = objResponse?.getJSONObject("order")
                            orderNo = orderJson?.optString("order_no")
                            orderId = orderJson?.optString("ext_order_id")
                            amount = orderJson?.optDouble("amount")

                            activity.connectToSaveT1CBackReceivedData(orderId, orderNo, isBundle)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        // Close Loading Dialog
                        activity.dismissLoadingDialog()
                    } else {  // When request task fail
                        // Close Loading Dialog
                        activity.dismissLoadingDialog()
                        // Code 11 gets a fixed already-owned message; any other code shows the
                        // server's description.
                        if (code == 11) // when the book is already owned
                        {
                            activity.showAlertDialog(
                                "Get Book Error",
                                "You already have this Book คุณมีหนังสือเล่มนี้อยู่แล้ว"
                            )
                        } else  // When other reason we will show error message
                        {
                            activity.showAlertDialog("Get Book Error", cause)
                        }
                    }
                }
            }

            // Stream responses are ignored.
            override fun onASKAsyncTaskFinishedResponseStream(key: String, inputStream: InputStream) {
            }
        }, false)
    task.execute(APIConnector.MEB_SECURE_API_URL)
}
