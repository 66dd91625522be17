package unnamed

import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fetches the covers of the user's books into the device's thumbnail folder. */
class ApiClient(private val client: OkHttpClient = OkHttpClient()) {

    /**
     * Downloads the cover at [thumbnailUrl] into the book's thumbnail file of [edition]; true when
     * the file was stored, false when the server or the storage failed.
     */
    fun preloadThumbnail(bookId: Int, thumbnailUrl: String, edition: Int): Boolean {
        val target = File(BookStorage.thumbnailPath(bookId, edition))
        return try {
            client.newCall(Request.Builder().url(thumbnailUrl).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                target.parentFile?.mkdirs()
                target.outputStream().use { body.byteStream().copyTo(it) }
                true
            }
        } catch (e: Exception) {
            target.delete()
            false
        }
    }
}
