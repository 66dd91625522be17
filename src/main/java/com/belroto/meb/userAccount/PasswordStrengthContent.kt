/*
 * Rates a password by running a downloaded JavaScript strength script inside a WebView and passing
 * the verdict to callback. On construction it reads the last saved script from disk and starts a
 * check for a newer script path. When the user service reports a path that differs from the stored
 * one, the script is fetched, kept in cachedScript, and written back to the cache file along with
 * its path. execute builds an HTML page that embeds the current script and the quoted username and
 * password, then loads it. The script reports back through onJsIntResult, which wraps the values
 * in a PasswordStrength.
 */
package com.belroto.meb.userAccount

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.belroto.meb.asynctask.webservice.ApiConnectorSuspend
import com.belroto.meb.asynctask.webservice.IGenericCallback
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess

import java.io.File

import kotlinx.coroutines.delay

import org.json.JSONObject

import unnamed.AppConfig
import unnamed.CoroutineDispatchers
import unnamed.CoroutineLauncher
import unnamed.GlobalVariables
import unnamed.PasswordStrength
import unnamed.PatchStore
import unnamed.ServiceLocator
import unnamed.UiDispatchers
import com.google.gson.reflect.TypeToken
import unnamed.encodeForStorage
import unnamed.jsonDecodeToType
import unnamed.runIf

class PasswordStrengthContent(
    private val context: Context?,
    val callback: IGenericCallback<PasswordStrength>
)  {

    /**
     * Starts with whatever the cache file holds, so a check can run before any download finishes;
     * loadScriptCheckPassword replaces it later.
     */
    private var cachedScript: String = readCache()

    val webView = WebView(context)

    init {
        // Launched asynchronously, so construction returns before the script path has been
        // checked.
        CoroutineLauncher.launch(CoroutineDispatchers.Main) {
            loadPathCheckPassword()
        }

        webView.settings.javaScriptEnabled = true
        // The script arrives inline in the page HTML rather than from a file, so file access stays
        // switched off.
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowFileAccess = false

        // Makes this object's @JavascriptInterface methods visible to page script under the name
        // android, which the generated HTML calls; it must be registered before execute loads a
        // page.
        webView.addJavascriptInterface(this, "android")
    }

    fun execute(username: String?, password: String?) {

        CoroutineLauncher.launch(CoroutineDispatchers.Main) {
            // cachedScript is read only after this one-second wait, so a script that finished
            // downloading during the wait is the one embedded.
            delay(1000)

            val html = """
                                <html>
                                <script>
                                $cachedScript
                                var username = ${jsString(username)}
                                var password = ${jsString(password)}
                                var test = PasswordStrength.getPasswordStrengthObj(username, password)
                                android.onJsIntResult(test['strength_level'], test['strength_description'], test['strength_description_th'], test['strength_description_en'], test['strength_html_color'], test['strength_div_width']);
                                </script>
                                </html>
                    """.trimIndent()
            // WebView calls are made on the UI dispatcher.
            CoroutineLauncher.launch(UiDispatchers.Main) {
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    html, "text/html", "utf-8",
                    null
                )
            }
        }
    }

    /**
     * Called by the strength script with its verdict for the checked password.
     */
    @JavascriptInterface
    fun onJsIntResult(level: Int, description: String?, descriptionTh: String?, descriptionEn: String?,
                      htmlColor: String?, divWidth: String?) {
        // WebView invokes this on one of its own background threads, not the main thread, so
        // callback implementations run off the UI thread.
        callback.onSuccess(PasswordStrength(level, description, descriptionTh, descriptionEn, htmlColor, divWidth))
    }

    // Quotes a value as a JavaScript string literal so it cannot break out of the script
    private fun jsString(value: String?): String = JSONObject.quote(value.toString())

    /**
     * Issues a GET on url and returns the response body as success, or the connector's failure as
     * failure.
     */
    suspend fun getPasswordStrengthContentSuspend(url: String) : Result<ApiConnectorSuspend.Failure, String> {
        return ApiConnectorSuspend.callGetApi(url)
            .onFail { it.asFailure() }
            .onSuccess { it.asSuccess() }
    }

    /**
     * Launches its work and returns without waiting for it.
     */
    suspend fun loadPathCheckPassword() {
        CoroutineLauncher.launch(CoroutineDispatchers.Main) {
            val userService = ServiceLocator.getUserService()

            userService.getLibPasswordStrength()
                .onSuccess { url ->
                    // Already Launch in Co-Routine
                    (url != PatchStore.getPasswordStrengthPathVersion()).runIf {
                        // Equal paths mean the saved script is already current, so nothing is
                        // fetched.
                        CoroutineLauncher.launch(CoroutineDispatchers.Main) {
                            loadScriptCheckPassword(url)
                        }
                    }
                }
                .onFail {
                    // The cached script stays in use
                }
        }
    }

    suspend fun loadScriptCheckPassword(pathVersion: String?) {
        pathVersion?.let {

            // Null when the download fails.
            val scriptStr = getPasswordStrengthContentSuspend(it).success
            // On failure it rereads the cache file, so the previous script is kept.
            cachedScript = scriptStr ?: readCache()
            // Only a successful download updates the stored path and file, so after a failed fetch
            // the paths still differ and the download is tried again on the next construction.
            if (scriptStr != null) saveStrength(it, scriptStr)

        }
    }

    private fun readCache() : String {
        // Reads the cache file and decodes its text as JSON into a String, using
        // PasswordStrengthTypeToken for the target type.
        return GlobalVariables.readFileToString(getPasswordStrengthCachePath()).toString().jsonDecodeToType(PasswordStrengthTypeToken().type)
    }

    private fun saveStrength(pathVersion: String, scriptStr: String?) {
        // The path is saved before the file is written.
        PatchStore.setPasswordStrengthPathVersion(pathVersion)
        scriptStr?.let {filed ->
            File(cacheDir).apply { if (isDirectory) null else mkdir() }
            // The cache directory was created just above if it was absent, so the write has a
            // parent directory.
            GlobalVariables.writeStringToFile(
                StringBuilder(filed.encodeForStorage()),
                getPasswordStrengthCachePath()
            )
        }
    }

    companion object {
        /**
         * Recomputed from AppConfig.appDataDir on each read.
         */
        val cacheDir: String
            get() {
                return "${AppConfig.appDataDir}cache/"
            }

        fun getPasswordStrengthCachePath(): String {
            // For example, an appDataDir of base/ yields base/cache/password_strength.cache.
            return "${cacheDir}password_strength.cache"
        }
    }

    /**
     * A concrete subclass captures String as the type argument, so the JSON decoder receives a
     * runtime Type.
     */
    class PasswordStrengthTypeToken: TypeToken<String>() {}
}
