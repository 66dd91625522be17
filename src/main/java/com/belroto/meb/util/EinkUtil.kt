/*
 * Kotlin helpers for the e-ink screens. They switch Wi-Fi on or off, build a
 * BindableRecyclerViewAdapter whose sizing is done by ViewBindListener, and gate actions on
 * network state with ConnectingWiFiDialog. They also send the brightness-dialog broadcast and ask
 * the user for a reading page. Once the dialog reports a connection, the Wi-Fi helpers post a
 * BooleanHolder holding NetworkUtil.isNetworkAvailable, so listeners on the bus learn the state
 * after the caller's callback has run.
 */
package com.belroto.meb.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import kotlin.math.roundToInt
import unnamed.AppConfig
import unnamed.BooleanHolder
import unnamed.GlobalVariables
import unnamed.IntSelectionListener
import unnamed.AlertHelper
import unnamed.SystemSettings
import unnamed.SettingsPage
import unnamed.getString
import unnamed.postBus
import unnamed.screenWidth
import unnamed.toPixels
import com.belroto.meb.R
import com.belroto.meb.view.BindableRecyclerViewAdapter
import com.belroto.meb.view.BindableViewHolder
import com.belroto.meb.view.ConnectingWiFiDialog
import com.belroto.meb.view.eink.EinkPaginationRecyclerView

/**
 * Nothing happens when the system service is not a WifiManager, because the safe cast yields null.
 */
fun setWifiState(isEnabled: Boolean) {
    (GlobalVariables.getGlobalContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.isWifiEnabled = isEnabled
}

fun EinkPaginationRecyclerView.createBindableRecyclerViewAdapter(
  data: Any?,
  spanWidth: Float? = null,
  itemHeight: Float? = null,
  autoScaleSpanToTabletItemPerRow: Boolean = false,
  onViewBind: ((BindableViewHolder) -> Unit)? = null
): BindableRecyclerViewAdapter {
  // This view is the adapter's only list entry. The ViewBindListener carries the sizing arguments,
  // so grid spans and items per page are worked out once the bound view has been measured.
  return BindableRecyclerViewAdapter(listOf(this), data).apply {
    setOnViewBindListener(
      ViewBindListener(
        this@createBindableRecyclerViewAdapter,
        onViewBind,
        spanWidth,
        autoScaleSpanToTabletItemPerRow,
        itemHeight
      )
    )
  }
}

/**
 * With a network, or when AppConfig.wifiRequired is false, connectedTask runs at once. Otherwise
 * the dialog's first callback runs connectedTask. Its second callback runs onEmptyWiFi, or
 * connectedTask when onEmptyWiFi is null.
 */
fun Activity.handleEinkActionRequirementWiFi(onEmptyWiFi: (() -> Unit)?, connectedTask: () -> Unit) {
  if (!NetworkUtil.isNetworkAvailable && AppConfig.wifiRequired) {
    ConnectingWiFiDialog(this).show({
      connectedTask()
      postBus(BooleanHolder(NetworkUtil.isNetworkAvailable))
    }) { onEmptyWiFi?.invoke() ?: connectedTask() }
  }
  else {
    connectedTask()
  }
}


fun openWifiSettings() {
  SystemSettings.open(SettingsPage.GC)
}

fun Activity.showEinkAutoConnectionWiFiDialog(onWiFiAvailable: Runnable?, onCancel: Runnable?) {
  ConnectingWiFiDialog(this).show({
    onWiFiAvailable?.run()
    postBus(BooleanHolder(NetworkUtil.isNetworkAvailable))
  }, onCancel)
}

fun showBrightnessDialog() {
  GlobalVariables.getGlobalContext().sendBroadcast(Intent("action.show.brightness.dialog"))
}

fun showSelectReadingPageDialog(
  context: Context,
  maxAllowPage: Int,
  selectReadingPageCallback: IntSelectionListener
) {
  val input = EditText(context).apply {
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
    textAlignment = View.TEXT_ALIGNMENT_CENTER
    layoutParams = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.WRAP_CONTENT,
    )
  }
  AlertDialog.Builder(context).apply {
    setTitle("\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e2b\u0e19\u0e49\u0e32\u0e17\u0e35\u0e48\u0e2d\u0e48\u0e32\u0e19")
    setView(input)
    setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ ->
      dialog.dismiss()
    }
    setPositiveButton(getString(R.string.dialog_confirm)) { _, _ ->
      val page = input.text.toString().toIntOrNull()
      // Empty text, or decimal text such as 2.5, gives null from toIntOrNull and ends in the
      // invalid-page message below.
      if (page != null) {
        // Convert the 1-based page number to a 0-based index
        val pageIndex = page - 1
        // maxAllowPage is compared with the 0-based index. With maxAllowPage 9, typing 10 gives
        // index 9 and is accepted, typing 11 gives 10 and is rejected, and typing 0 gives -1 and
        // is rejected.
        if (pageIndex > maxAllowPage || pageIndex < 0) {
          AlertHelper.showMessage(getString(R.string.invalid_reading_page), context)
        }
        else {
          selectReadingPageCallback.onSelected(pageIndex)
        }
      }
      else {
        AlertHelper.showMessage(getString(R.string.invalid_reading_page), context)
      }
    }
  }.show().also { dialog ->
    dialog.window?.setLayout(
      screenWidth(context).times(0.60).toPixels(context).roundToInt(),
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
  }

}
