/*
 * Reports connectivity through one of two paths chosen by SDK level. Below Android Q it reads the
 * active NetworkInfo. From Q on it reads NetworkCapabilities, preferring the copy cached by the
 * default-network callback and otherwise querying the active network. registerNetworkCallback and
 * unRegisterNetworkCallback add and remove that same callback instance on Q and above and do
 * nothing earlier. The boolean checks fall back from NetworkInfo to capabilities and answer false
 * when both are null.
 */
package com.belroto.meb.util

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import unnamed.GlobalVariables

object NetworkUtil {
  val networkInfo: NetworkInfo?
    get() = if (SDK_INT >= VERSION_CODES.Q) {
      null
    }
    else {
      (GlobalVariables.getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
    }

  /**
   * The cached copy is non-null only after onCapabilitiesChanged has fired on Q and above. Until
   * then, the active network is queried on each read.
   */
  val capabilities: NetworkCapabilities?
    get() = internetConnectionStatus?.capabilities
      ?: if (SDK_INT < VERSION_CODES.Q) {
        null
      }
      else {
        val connectivityManager =
          GlobalVariables.getGlobalContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
      }


  @JvmStatic
  val isNetworkAvailable: Boolean
    get() = networkInfo?.let { it.isAvailable && it.isConnected } ?: capabilities?.let {
      it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    } == true

  /** [isNetworkAvailable] as a call. */
  @JvmStatic
  fun isConnected(): Boolean = isNetworkAvailable

  @JvmStatic
  val isMobileConnected: Boolean
    get() = networkInfo?.run { isConnected && type == ConnectivityManager.TYPE_MOBILE } ?: capabilities?.hasTransport(
      NetworkCapabilities.TRANSPORT_CELLULAR
    ) == true

  @JvmStatic
  val isWifiConnected: Boolean
    get() = networkInfo?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI }
      ?: capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

  /**
   * This object exists only on Q and above, where its callback is registered. The nested callback
   * also stores capabilities in it.
   */
  private val internetConnectionStatus: InternetConnectionStatus? =
    if (SDK_INT >= VERSION_CODES.Q) {
      InternetConnectionStatus()
    }
    else {
      null
    }

  @JvmStatic
  fun registerNetworkCallback() {
    if (SDK_INT < VERSION_CODES.Q) return
    val connectivityManager =
      GlobalVariables.getGlobalContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager?
    internetConnectionStatus?.networkCallback?.let { callback ->
      connectivityManager?.registerDefaultNetworkCallback(callback)
    }
  }

  @JvmStatic
  fun unRegisterNetworkCallback() {
    if (SDK_INT < VERSION_CODES.Q) return
    val connectivityManager =
      GlobalVariables.getGlobalContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager?
    internetConnectionStatus?.networkCallback?.let { callback ->
      connectivityManager?.unregisterNetworkCallback(callback)
    }
  }

  @TargetApi(VERSION_CODES.LOLLIPOP)
  class InternetConnectionStatus {
    var networkCallback: ConnectivityManager.NetworkCallback = InternetNetworkCallback()
    var capabilities: NetworkCapabilities? = null

    fun setAvailable(available: Boolean) {

    }

    class InternetNetworkCallback : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        internetConnectionStatus?.setAvailable(true)
      }

      override fun onLost(network: Network) {
        internetConnectionStatus?.setAvailable(false)
      }

      /**
       * Storing the latest capabilities here lets the capabilities getter skip a fresh
       * ConnectivityManager query.
       */
      override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        internetConnectionStatus?.capabilities = networkCapabilities
      }
    }
  }
}
