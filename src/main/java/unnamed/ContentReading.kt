package unnamed

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import java.io.IOException

/**
 * Reads the content at [uri] whole and returns it as one-line Base64 ("" when there is nothing
 * to read); [name] labels the content in the log.
 */
fun Context.readAsBase64(uri: Uri?, name: String): String {
    if (uri == null) return ""
    return try {
        contentResolver.openInputStream(uri)?.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) } ?: ""
    } catch (e: IOException) {
        Log.w("readAsBase64", "cannot read $name from $uri", e)
        ""
    } catch (e: SecurityException) {
        Log.w("readAsBase64", "cannot read $name from $uri", e)
        ""
    }
}
