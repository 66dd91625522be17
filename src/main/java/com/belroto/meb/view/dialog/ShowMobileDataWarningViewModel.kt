/*
 * Carries the values the mobile data warning layout binds to: the file size, whether several books
 * are involved, and whether a wait-for-Wi-Fi option is shown. It also holds a description string
 * that is computed once, when the object is constructed.
 */
package com.belroto.meb.view.dialog

import com.belroto.meb.R
import unnamed.FileSizeFormatter
import unnamed.LocalizationHelper
import unnamed.MobileNetworkOption
import unnamed.ServiceLocator

data class ShowMobileDataWarningViewModel(
    val bookFileSize: Double? = null,
    val isManyBook: Boolean,
    val showWaitForWifi: Boolean
) {

    /**
     * This is null when bookFileSize is null. Otherwise the size is formatted with
     * FileSizeFormatter and placed in the many-book string if isManyBook is true, or in the
     * single-book string if not. For example, a size of 12.5 with isManyBook false fills the
     * single-book description with formatSize(12.5).
     */
    val description: String? =
        bookFileSize?.let {
            if (isManyBook) {
                LocalizationHelper.getString(
                    R.string.download_many_book_with_mobile_network_description,
                    FileSizeFormatter.formatSize(it)
                )
            } else {
                LocalizationHelper.getString(
                    R.string.download_with_mobile_network_description,
                    FileSizeFormatter.formatSize(it)
                )
            }
        } ?: bookFileSize?.let {
            // Falls back to the size threshold chosen in the mobile network setting
            LocalizationHelper.getString(
                R.string.download_with_mobile_network_description, when (ServiceLocator.settingManager.getBigFileWarningMode()) {
                    MobileNetworkOption.ASK_IF_OVER_50_MB.value -> FileSizeFormatter.formatSize(50.0)
                    MobileNetworkOption.ASK_IF_OVER_200_MB.value -> FileSizeFormatter.formatSize(200.0)
                    else -> 0
                }
            )
        }
}
