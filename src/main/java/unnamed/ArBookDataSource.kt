/*
 * Contract pairing a suspend fetch of AR item lists with a callback-reporting load from a zip path
 * into a target path.
 */
package unnamed

import com.belroto.meb.ar.model.ArJson
import com.belroto.meb.dataaccess.webservice.model.Result

interface ArBookDataSource {
    suspend fun fetchArItems(): Result<Boolean, List<ArJson>?>
    fun loadArItems(zipPath: String, targetPath: String, downloadCallback: DownloadTask.DownloadCallback)
}
