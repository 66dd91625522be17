package unnamed

import android.content.Context
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the chapter files of an audiobook one after the other on a background thread and
 * tells the bus how far each chapter got (AudioBookChaptersQueue when the queue starts,
 * DownloadProgressUpdate per file and when a chapter is complete or failed).
 */
class ProgressRepository private constructor(private val context: Context) {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val client by lazy { OkHttpClient() }
    private var running: Future<*>? = null

    /** Replaces the queue with the given chapters of the book. */
    @Synchronized
    fun saveProgressPoints(bookId: Int, points: List<ProgressPoint>) {
        running?.cancel(true)
        postBus(AudioBookChaptersQueue(bookId, points.map { it.sequenceNo }))
        running = executor.submit { points.forEach { fetch(bookId, it) } }
    }

    /** Stops the queue; a file half written is removed. */
    @Synchronized
    fun reset() {
        running?.cancel(true)
        running = null
    }

    private fun fetch(bookId: Int, point: ProgressPoint) {
        val total = point.missingPaths.sumOf { it.fileSize.toLong() }
        var done = 0L
        for (path in point.missingPaths) {
            if (Thread.currentThread().isInterrupted) return
            val target = File(path.localPath)
            val part = File(path.localPath + ".part")
            try {
                target.parentFile?.mkdirs()
                client.newCall(Request.Builder().url(path.networkPath).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw java.io.IOException("HTTP " + response.code)
                    body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                }
                part.renameTo(target)
                done += target.length()
                postBus(DownloadProgressUpdate(bookId, point.sequenceNo, done, total, false, false))
            } catch (e: Exception) {
                part.delete()
                if (Thread.currentThread().isInterrupted) return
                postBus(DownloadProgressUpdate(bookId, point.sequenceNo, done, total, false, true))
                return
            }
        }
        postBus(DownloadProgressUpdate(bookId, point.sequenceNo, done, total, true, false))
    }

    companion object {
        fun create(context: Context): ProgressRepository = ProgressRepository(context.applicationContext ?: context)
    }
}
