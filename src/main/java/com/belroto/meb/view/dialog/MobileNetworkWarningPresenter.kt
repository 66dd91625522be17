/*
 * Maps each of the warning dialog's three buttons to one ConfirmationDownloadWithMobileNetwork
 * value and reports it through onUserConfirmed. The presenter keeps no state of its own, so the
 * caller decides what each choice does.
 */
package com.belroto.meb.view.dialog

import com.belroto.meb.view.dialog.model.ConfirmationDownloadWithMobileNetwork
import com.belroto.meb.view.dialog.model.DownloadSetting
import com.belroto.meb.view.dialog.model.DownloadWithMobileNetwork
import com.belroto.meb.view.dialog.model.DownloadWithWifi

class MobileNetworkWarningPresenter(val onUserConfirmed: (ConfirmationDownloadWithMobileNetwork) -> Unit) {
    fun onClickDownload(){
        onUserConfirmed(DownloadWithMobileNetwork)
    }

    fun onClickDownloadSetting(){
        onUserConfirmed(DownloadSetting)
    }

    fun onClickWaitConnectWifi(){
        onUserConfirmed(DownloadWithWifi)
    }

}
