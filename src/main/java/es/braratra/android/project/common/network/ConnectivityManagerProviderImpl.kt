/*
 * Tracks the default network through a ConnectivityManager callback and reports its state to one
 * listener on the main thread. Each callback event overwrites networkState and reschedules a
 * single runnable on a background handler 2000 ms later, so a burst of events yields one
 * notification carrying the latest state. Nothing is delivered before registerNetworkListener, and
 * unregistering drops the listener and any pending delivery.
 */
package es.braratra.android.project.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ConnectivityManagerProviderImpl(private val connectivityManager: ConnectivityManager) : ConnectivityManagerProvider {

    private var listener: ConnectivityManagerProvider.NetworkStateListener? = null
    private val handler = Handler(HandlerThread("notification_thread").apply { start() }.looper)

    /**
     * Read when the runnable fires, not when it was posted.
     */
    var networkState: ConnectivityManagerProvider.NetworkInfo = ConnectivityManagerProvider.NetworkInfo.NetworkUnavailable

    // Delivers the latest network state to the listener on the main thread.
    private val notifyChangeStateRunnable = Runnable {
        listener?.let {
            GlobalScope.launch(Dispatchers.Main) {
                it.onNetworkStateChanged(networkState)
            }
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            networkState = ConnectivityManagerProvider.NetworkInfo.NetworkAvailable(networkCapabilities)
            // Removing before posting debounces: events at 0 ms and 1500 ms give one delivery at
            // 3500 ms with the later state.
            handler.removeCallbacks(notifyChangeStateRunnable)
            handler.postDelayed(notifyChangeStateRunnable, 2000)
        }

        override fun onLost(network: Network) {
            networkState = ConnectivityManagerProvider.NetworkInfo.NetworkUnavailable
            handler.removeCallbacks(notifyChangeStateRunnable)
            handler.postDelayed(notifyChangeStateRunnable, 2000)
        }
    }

    override fun registerNetworkListener(context: Context, listener: ConnectivityManagerProvider.NetworkStateListener) {
        this.listener = listener
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun unregisterNetworkListener(context: Context) {
        // A runnable that runs after this finds no listener and sends nothing.
        this.listener = null
        handler.removeCallbacks(notifyChangeStateRunnable)
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * False when there is no active network or it reports no capabilities.
     */
    override val hasInternet: Boolean
        get() = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

    init {
        // Counts as available whenever capabilities exist, even without the internet capability.
        networkState = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.let { ConnectivityManagerProvider.NetworkInfo.NetworkAvailable(it) }
            ?: ConnectivityManagerProvider.NetworkInfo.NetworkUnavailable
    }
}
