/*
 * Asks StoreAPI for the latest auto-update app version and compares it with the installed version,
 * returning AppUpdateInfo as success or an UpdateCheckError as failure. Only e-ink devices read
 * the version, URL and minimum SDK fields from the response. On other devices these fields are
 * null.
 */
package unnamed

import android.os.Build
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.model.asFailure
import com.belroto.meb.dataaccess.webservice.model.asSuccess
import com.belroto.meb.dataaccess.webservice.store.StoreAPI

class CheckLatestAppVer {

    suspend fun execute(): Result<UpdateCheckError, AppUpdateInfo> {
        val result = StoreAPI.getLatestAutoUpdateAppVer()
        // A call with no success payload becomes NoData.
        return result.getSuccess()
            ?.let { data ->
                val currentAppVer = StringResources.toVersionNumber(CommonUtils.getAppVer()).doubleOrDefault(0.0)
                val minSdk = StringResources.toIntOrDefault(
                    if (AppConfig.isEinkDevice) {
                        data.and_eink_min_sdk
                    } else {
                        null
                    }
                )


                val newVersion = if (AppConfig.isEinkDevice) {
                    data.and_eink_auto_update_app_ver
                } else {
                    null
                }
                val updateUrl = if (AppConfig.isEinkDevice) {
                    data.and_eink_auto_update_app_url
                } else {
                    null
                }
                // When the fallback applies, -1.0 sits below the installed version's fallback of
                // 0.0, so a missing or unparsable new version reports UpToDate.
                val newVersionNumber = StringResources.toVersionNumber(newVersion).doubleOrDefault(-1.0)

                val isUpToDate = newVersionNumber <= currentAppVer
                // Branch order matters: UpToDate is checked before OS compatibility, so a device
                // below the minimum SDK still gets UpToDate when no newer version exists.
                when {
                    isUpToDate -> {
                        UpdateCheckError.UpToDate.asFailure()
                    }
                    // For example, a minimum SDK of 28 on a device running SDK 26 gives
                    // IncompatibleOs.
                    minSdk > Build.VERSION.SDK_INT -> {
                        UpdateCheckError.IncompatibleOs.asFailure()
                    }
                    else -> {
                        // A null version or URL is passed to orEmptyString before it is stored.
                        AppUpdateInfo(
                                updateAppVer = StringResources.orEmptyString(newVersion),
                                updateAppUrl = StringResources.orEmptyString(updateUrl)
                        ).asSuccess()
                    }
                }
            } ?: UpdateCheckError.NoData.asFailure()
    }

    sealed class UpdateCheckError {
        object NetworkError : UpdateCheckError()
        object UpToDate : UpdateCheckError()
        object IncompatibleOs : UpdateCheckError()
        object NoData : UpdateCheckError()
    }

    class AppUpdateInfo(val updateAppVer: String, val updateAppUrl: String)

}
