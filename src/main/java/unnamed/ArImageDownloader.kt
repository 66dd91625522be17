/*
 * Gets an AR image into a local cache file and reports the file's path through a download
 * callback. loadArItems builds the cache path and checks it first. If the file is already there,
 * it reports success at once. If not, it starts a DownloadTask, and ArImageCallback turns that
 * task's result into the local path. fetchArItems is separate: it asks ArAPI for the AR item list.
 */
package unnamed

import com.belroto.meb.ar.model.ArJson
import com.belroto.meb.dataaccess.webservice.ar.ArAPI
import com.belroto.meb.dataaccess.webservice.model.Result
import java.io.File

class ArImageDownloader : ArBookDataSource {
    override fun loadArItems(
        imageUrl: String,
        imageName: String,
        delegate: DownloadTask.DownloadCallback
    ) {
        run {
            // Each directory is created only when it is missing, and mkdir makes just one level.
            val appDataDir = File(AppConfig.appDataDir)
            if (!appDataDir.exists()) {
                appDataDir.mkdir()
            }
            val arDir = File(AppConfig.arDir)
            if (!arDir.exists()) {
                arDir.mkdir()
            }
            val file = "${arDir.getPath()}${File.separator}${imageName}.jpgmeb"
            val arImage = File(file)
            // A cached file is reported at once as success with its path, and no download starts.
            if (arImage.exists()) {
                delegate.onFinished("", true, arImage.path)
            } else {
                DownloadTask(
                    "don't care this",
                    arImage.path,
                    ArImageCallback(delegate, arImage)
                ).execute(imageUrl)
            }
        }
    }

    override suspend fun fetchArItems(): Result<Boolean, List<ArJson>> {
        return ArAPI().userLoadArJson()
    }

    /**
     * Maps the download result for the caller. On success it reports the local file path in place
     * of the message. On failure it passes on the task's message. Progress is ignored.
     */
    internal class ArImageCallback(val delegate: DownloadTask.DownloadCallback, val file: File) : DownloadTask.DownloadCallback {
        override fun onProgress(connectionKey: String, progress: Int, downloadedBytes: Long, totalBytes: Long) {
        }

        override fun onFinished(connectionKey: String, isSuccess: Boolean, message: String) {
            if (isSuccess) {
                delegate.onFinished("", true, file.path)
            } else {
                delegate.onFinished("", false, message)
            }
        }
    }
}
