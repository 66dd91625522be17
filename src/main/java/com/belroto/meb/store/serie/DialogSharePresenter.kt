/*
 * Builds share targets for a book or a series. useSeriesLink picks the series or book detail URL
 * from StoreUrls. Facebook shares hand that URL to the navigator, while LINE and Twitter shares
 * wrap it in their own link and open it. A null URL ends the call without any navigation.
 */
package com.belroto.meb.store.serie

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import unnamed.ShelfNavigator
import unnamed.StoreUrls

class DialogSharePresenter(
    var view: ShelfNavigator,
    var useSeriesLink: Boolean
) : IDialogSharePresenter {
    /**
     * Form-encodes the text, so spaces become + and & becomes %26. If UTF-8 is reported as
     * unsupported, the text is returned unchanged.
     */
    private fun encodeUtf8(content: String): String {
        try {
            val encode = "utf-8"
            return URLEncoder.encode(content, encode)
        } catch (e: UnsupportedEncodingException) {
            return content
        }
    }
    private fun buildLineUrl(url: String): String {
        // The URL is appended as it is, without encoding.
        return "line://msg/text/" + url
    }
    private fun buildTwitterUrl (siteUrl: String, message: String, hashtag: String? = null): String {
        var twitterUrl = "https://twitter.com/intent/tweet?text="+encodeUtf8(message)+"&url="+encodeUtf8(siteUrl)
        if(hashtag != null){
            // The hashtag is appended without encoding.
            twitterUrl += "&hashtags="+hashtag
        }
        return twitterUrl
    }
    override fun onClickShareFacebook(bookName: String, bookId: String) {
        if(useSeriesLink) {
            val urlLink = StoreUrls.seriesDetailUrl(bookId) ?: return
            view.navigate(urlLink, bookName, bookId)
        } else {
            val urlLink = StoreUrls.bookDetailUrl(bookId) ?: return
            view.navigate(urlLink, bookName, bookId)
        }
    }
    override fun onClickShareLine(bookId: String) {
        if(useSeriesLink) {
            val urlLink = StoreUrls.seriesDetailUrl(bookId) ?: return
            val lineUrl = buildLineUrl(urlLink)
            view.openLink(lineUrl)
        } else {
            val urlLink = StoreUrls.bookDetailUrl(bookId) ?: return
            val lineUrl = buildLineUrl(urlLink)
            view.openLink(lineUrl)
        }

    }
    override fun onClickShareSellerLink(bookId: String) {
    }
    override fun onClickShareTwitter(bookId: String) {
        // Series shares switch to the series message and add a hashtag; book shares send the
        // default message with no hashtag.
        var message = "หนังสือแนะนำ"
        if(useSeriesLink) {
            val urlLink = StoreUrls.seriesDetailUrl(bookId) ?: return
            message = "ซีรีส์แนะนำ"
            val twitterUrl = buildTwitterUrl(siteUrl = urlLink, message = message, hashtag = "mebSeries")
            view.openLink(twitterUrl)
        } else {
            val urlLink = StoreUrls.bookDetailUrl(bookId) ?: return
            val twitterUrl = buildTwitterUrl(siteUrl = urlLink, message = message)
            view.openLink(twitterUrl)
        }
    }
}
