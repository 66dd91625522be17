/*
 * Carries the settings for opening one page in a web view and can be passed between Android
 * components as a Parcelable. The constructor's init block derives resolvedUrl from originalUrl,
 * appending the user's token when requireToken is set. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order. The companion's factories fill a few
 * fields and leave the rest at their defaults.
 */
package com.belroto.meb.webview.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.ServiceLocator
import unnamed.StringResources
import unnamed.UrlUtils

data class WebViewPageInitialData(
    val originalUrl: String? = null,
    val pageTitle: String? = null,
    val postData: String? = null,
    val paysbuyURL: String? = null,
    val meb_coin_book_id: String? = null,
    val adjustInitialScaling: Boolean = false,
    val facebook_token: String? = null,
    val line_token: String? = null,
    val openInternal: Boolean = true,
    val requireToken: Boolean = false,
    val clearCache: Boolean = false,
    val bundleId: Int = -1
) : Parcelable {
    
    /**
     * Declared in the body rather than the constructor, so it takes no part in equals, hashCode,
     * toString or copy arguments and is never written to a Parcel. Every new instance, including
     * one rebuilt from a Parcel or made by copy, computes it again.
     */
    val resolvedUrl: String
    
    init {
        // A null originalUrl becomes an empty string, so resolvedUrl is never null; with
        // requireToken set, the token is appended to that empty base.
        val url = originalUrl ?: ""
        
        // Pages that require a token get it appended as a query parameter
        resolvedUrl = if (requireToken) {
            // The token is fetched from ServiceLocator at construction time, so an instance
            // unparcelled later gets the token current at that moment, not the one from when it
            // was first built.
            UrlUtils.appendQueryParam(
                url,
                "token",
                StringResources.asString(ServiceLocator.readerUserService.getUserToken())
            )
        } else {
            url
        }
    }

    /**
     * Reads the twelve values in exactly the order writeToParcel writes them; reordering either
     * side shifts values into the wrong fields. A boolean reads as true only when its stored int
     * is exactly 1.
     */
    constructor(parcel: Parcel) : this(
        originalUrl = parcel.readString(),
        pageTitle = parcel.readString(),
        postData = parcel.readString(),
        paysbuyURL = parcel.readString(),
        meb_coin_book_id = parcel.readString(),
        adjustInitialScaling = parcel.readInt() == 1,
        facebook_token = parcel.readString(),
        line_token = parcel.readString(),
        openInternal = parcel.readInt() == 1,
        requireToken = parcel.readInt() == 1,
        clearCache = parcel.readInt() == 1,
        bundleId = parcel.readInt()
    )

    /**
     * Booleans are written as 1 or 0 to match the Parcel constructor; bundleId is written as is,
     * including its default of -1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originalUrl)
        parcel.writeString(pageTitle)
        parcel.writeString(postData)
        parcel.writeString(paysbuyURL)
        parcel.writeString(meb_coin_book_id)
        parcel.writeInt(if (adjustInitialScaling) 1 else 0)
        parcel.writeString(facebook_token)
        parcel.writeString(line_token)
        parcel.writeInt(if (openInternal) 1 else 0)
        parcel.writeInt(if (requireToken) 1 else 0)
        parcel.writeInt(if (clearCache) 1 else 0)
        parcel.writeInt(bundleId)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the platform finds it as the creator field when unmarshalling this type.
     */
    companion object CREATOR : Parcelable.Creator<WebViewPageInitialData> {
        override fun createFromParcel(parcel: Parcel): WebViewPageInitialData {
            return WebViewPageInitialData(parcel)
        }

        override fun newArray(size: Int): Array<WebViewPageInitialData?> {
            return arrayOfNulls(size)
        }
        
        /**
         * Fields not passed keep their defaults, e.g. openInternal true, adjustInitialScaling
         * false, bundleId -1 and both login tokens null.
         */
        fun create(
            url: String,
            clearCache: Boolean = false,
            requireToken: Boolean = false,
            postData: String? = null,
            pageTitle: String? = null
        ): WebViewPageInitialData {
            return WebViewPageInitialData(
                originalUrl = url,
                clearCache = clearCache,
                requireToken = requireToken,
                postData = postData,
                pageTitle = pageTitle
            )
        }
        
        /**
         * Like create, but pageTitle is required and postData is left null.
         */
        fun createWithTitle(
            url: String,
            clearCache: Boolean = false,
            requireToken: Boolean = false,
            pageTitle: String
        ): WebViewPageInitialData {
            return WebViewPageInitialData(
                originalUrl = url,
                clearCache = clearCache,
                requireToken = requireToken,
                pageTitle = pageTitle
            )
        }
        
        /**
         * Parameter order differs from create (postData second, flags last), so positional calls
         * cannot be moved between the two factories.
         */
        fun createWithPostData(
            url: String,
            postData: String,
            pageTitle: String? = null,
            clearCache: Boolean = false,
            requireToken: Boolean = false
        ): WebViewPageInitialData {
            return WebViewPageInitialData(
                originalUrl = url,
                postData = postData,
                clearCache = clearCache,
                requireToken = requireToken,
                pageTitle = pageTitle
            )
        }
    }
}
