package es.braratra.android.project.common.network

import android.content.Context
import android.net.NetworkCapabilities

/** Tells the host whether the device is online, now and on every change. */
interface ConnectivityManagerProvider {

    /** Whether the active network has internet. */
    val hasInternet: Boolean

    fun isNetworkAvailable(): Boolean = hasInternet

    fun registerNetworkListener(context: Context, listener: NetworkStateListener)

    fun unregisterNetworkListener(context: Context)

    fun interface NetworkStateListener {
        fun onNetworkStateChanged(networkInfo: NetworkInfo)
    }

    sealed class NetworkInfo {
        class NetworkAvailable(val capabilities: NetworkCapabilities) : NetworkInfo() {
            val hasInternet: Boolean
                get() = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        object NetworkUnavailable : NetworkInfo()
    }
}
