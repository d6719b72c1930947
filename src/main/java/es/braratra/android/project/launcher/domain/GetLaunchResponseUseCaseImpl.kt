/*
 * Collects the carrier name, connection type and build details, then asks the user repository for
 * a launch response with them. The connection type comes from NetworkCapabilities from Android Q
 * on, and from the deprecated NetworkInfo before that. Both paths map to the same three values.
 * The result comes from chaining the launch source's network load and awaiting it.
 */
package es.braratra.android.project.launcher.domain

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager

import es.braratra.android.project.data.model.appconfig.BuildConfigBo
import es.braratra.android.project.data.model.version.LaunchResponseBo
import es.braratra.android.project.data.repository.util.Resource

import javax.inject.Inject

import logging.Logger

import repository.UserRepository

class GetLaunchResponseUseCaseImpl @Inject constructor(
        private val buildConfig: BuildConfigBo,
        private val launchRepository: UserRepository
) : GetLaunchResponseUseCase {

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    override suspend operator fun invoke(context: Context): Resource<LaunchResponseBo> {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val operatorName = telephonyManager.networkOperatorName

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Connection type: "wlan" for Wi-Fi, "wwan" otherwise, empty when unknown
        val network = when {
            // From Q on, a missing active network or missing capabilities gives an empty string,
            // Wi-Fi transport gives wlan, and any other transport, such as cellular or ethernet,
            // gives wwan.
            android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    if (capabilities == null) {
                        ""
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        "wlan"
                    } else {
                        "wwan"
                    }
                } else -> {

                    // Before Q, absent or disconnected NetworkInfo gives an empty string. Any
                    // exception is logged and also maps to an empty string, so the launch request
                    // is still sent.
                    try {
                        (connectivityManager.activeNetworkInfo?.let {
                            if (it.isConnected)
                                if (it.type == ConnectivityManager.TYPE_WIFI) "wlan" else "wwan"
                            else
                                ""
                        }
                                ?: "")

                    } catch (e: Exception) {
                        Logger.log(e)
                        ""
                    }
                }
        }

        // Device fields are taken from the injected BuildConfigBo rather than read from Build
        // here.
        val deviceBrand = buildConfig.brand
        val deviceName = buildConfig.model
        val deviceo = buildConfig.os
        val devicev = buildConfig.versionRelease

        // The argument order is operator, connection type, brand, model, os and release version.
        // The call suspends until the network load finishes.
        return launchRepository.loadLaunchSource(operatorName, network,
                deviceBrand, deviceName, deviceo, devicev).loadFromNetwork().await()
    }

}
