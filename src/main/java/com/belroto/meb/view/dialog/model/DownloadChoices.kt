package com.belroto.meb.view.dialog.model

/** Download now over the mobile network. */
object DownloadWithMobileNetwork : ConfirmationDownloadWithMobileNetwork()

/** Wait for a Wi-Fi connection before downloading. */
object DownloadWithWifi : ConfirmationDownloadWithMobileNetwork()

/** Open the download settings instead. */
object DownloadSetting : ConfirmationDownloadWithMobileNetwork()
