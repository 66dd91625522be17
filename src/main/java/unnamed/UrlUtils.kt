/*
 * URL and WebView helpers. They append query parameters, build query strings from fixed device and
 * app values plus an optional token, decide which WebView load errors to ignore, match store hosts
 * and QR checkout URLs, and delete the WebView cache directory. DEFAULT_PARAMS is computed once,
 * when the object is first used.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import java.io.File
import java.net.URI
import java.net.URISyntaxException

object UrlUtils {
    private val DEFAULT_PARAMS = mapOf(
            "device" to Build.MODEL,
            "app_id" to AppConfig.storeCode,
            "app_platform" to "AND",
            "app_ver" to ByteUtils.appVersion
    )

    private val IGNORED_ERROR_CODES = listOf(-13, -14, -16)

    private val FILE_ERROR_CODES = listOf("ERROR_FILE", "ERROR_FILE_NOT_FOUND", "ERROR_UNSAFE_RESOURCE")
    private val IMAGE_EXTENSIONS = listOf(".jpg", ".png", ".gif", ".jpeg", ".webp")

    @JvmStatic
    fun appendQueryParam(
        originalUrl: String,
        name: String,
        value: String
    ): String {
        val uri = Uri.parse(originalUrl)
        // True only when the parsed URI has no query parameters at all.
        val noQuery = uri.queryParameterNames.isEmpty()
        val success = ifTrue(noQuery, "?")
        val separator = orDefault(success,"&")
        // The name and value are appended as given, without encoding.
        return "$originalUrl$separator$name=$value"
    }

    /**
     * Uri.Builder encodes each key and value and keeps the existing query, so a repeated key is
     * added again rather than replaced.
     */
    fun appendQueryParams(originalUrl: String, params: Map<String, String>): String {
        val builder = Uri.parse(originalUrl).buildUpon()
        for ((k, v) in params) {
            builder.appendQueryParameter(k, v)
        }
        return builder.build().toString()
    }

    fun String.appendUrlWithDefaultData(isTablet: Boolean = UIUtils.isTablet()): String {
        // istablet goes into a copy, so the shared defaults are never changed.
        val paramList = DEFAULT_PARAMS.toMutableMap()
        paramList["istablet"] = isTablet.toString()
        return appendQueryParams(this, paramList)
    }

    /**
     * The pairs ("a","1") and ("b","2") give "a=1&b=2", and an empty list gives "". Nothing is
     * encoded.
     */
    fun toQueryString(dataList: List<Pair<String, String>>): String {
        return dataList.fold("") { acc, value ->
            val cur = "${value.first}=${value.second}"
            if (acc.isNotBlank()) "$acc&$cur" else cur
        }
    }

    fun buildParams(
        isToken: Boolean = false,
        extra: List<Pair<String, String?>>? = null,
        isTablet: Boolean? = false
    ): String {
        val paramList = mutableListOf<Pair<String, String>>()
        // Extra parameters come first, then the token, then the defaults, so duplicate keys can
        // appear.
        // A missing value is sent empty, so its key still appears.
        extra?.mapTo(paramList) { it.first to (it.second ?: "") }

        // A token is added only when one is requested and the repository has a non-null token.
        if (isToken) BookRepository.instance.token?.let {
            paramList.add("token" to it)
        }

        paramList.addAll(DEFAULT_PARAMS.toList())
        // A null isTablet leaves out the istablet key.
        isTablet?.let { paramList.add("istablet" to it.toString()) }
        return toQueryString(paramList)
    }

    /**
     * Returns a 100 by 100 ARGB bitmap filled with black.
     */
    fun createPlaceholderBitmap(): Bitmap {
        val size = 100
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLACK)
        return bitmap
    }

    /**
     * Gives "token=<value>", or an empty string when there is no token.
     */
    fun buildTokenQuery(): String {
        val dataList = mutableListOf<Pair<String, String>>()
        BookRepository.instance.token?.let {
            dataList.add("token" to it)
        }
        return toQueryString(dataList)
    }


    /**
     * The checks run in order: an exact cache-miss description, one of the listed error codes, a
     * description containing any file error name (ignoring case), or a failing URL ending in an
     * image extension (ignoring case).
     */
    @JvmStatic
    fun isIgnorableError(errorCode: Int, description: String?, failingUrl: String?): Boolean {
        if (description == "net::ERR_CACHE_MISS") return true
        if (errorCode in IGNORED_ERROR_CODES) return true

        description?.let {
            if (FILE_ERROR_CODES.any { code -> it.contains(code, ignoreCase = true) }) return true
        }

        failingUrl?.let {
            if (IMAGE_EXTENSIONS.any { ext -> it.endsWith(ext, ignoreCase = true) }) return true
        }

        return false
    }

    /**
     * Matches the lowercased host exactly, or as a subdomain through the leading dot, so
     * "m.store.example" matches and "xstore.example" does not. A malformed URI or a missing host
     * gives false.
     */
    fun String.isMebUrl(): Boolean {
        val matchDomains = listOf("store.example")
        val matchSuffixes = listOf(".store.example")
        val hostName = try { URI(this).host?.lowercase(StringUtil.DEFAULT_LOCALE) }
        catch (e: URISyntaxException) { null }

        return matchDomains.any { it == hostName } ||
                matchSuffixes.any { hostName?.endsWith(it) == true }
    }

    fun String.isThaiQR(): Boolean {
        val url = lowercase(StringUtil.DEFAULT_LOCALE)
        val domainThaiQr = "walletdev.store.example"
        val coinDomain = "wallet.store.example"
        val phpCheckout = "/form_checkout_thaiqr.php"

        // The wallet domain checks run on the string as given, while the checkout checks run on
        // its lowercased copy.
        return if (contains(domainThaiQr) || contains(coinDomain)) {
            url.contains("action=form_checkout_thaiqr")
        } else {
            url.contains(phpCheckout)
        }
    }

    /**
     * Removes the app_webview folder next to the files directory if it exists. Any exception is
     * printed and not rethrown.
     */
    fun clearWebViewCache() {
        try {
            val appDataDir = GlobalVariables.getGlobalContext().filesDir.parent
            val webViewCache = File("$appDataDir/app_webview")
            if (webViewCache.isDirectory) GlobalVariables.canDeleteRecursively(webViewCache)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
