/*
 * Suspending contract yielding app update info or an update-check error.
 */
package unnamed

import com.belroto.meb.dataaccess.webservice.model.Result

interface NotificationPathSource {
    suspend fun execute(): Result<CheckLatestAppVer.UpdateCheckError, CheckLatestAppVer.AppUpdateInfo>
}
