/*
 * Base fragment for location-aware screens. It holds the last received location and the permission
 * set to request, which depends on the Android version. The inner receiver reads a Location extra
 * from each broadcast it gets and stores it in lastLocation, where subclasses can read it. The
 * lifecycle overrides only delegate to Fragment.
 */
package es.braratra.android.project.common.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

abstract class BaseLocationFragment : Fragment() {

    /**
     * Lazy, so the receiver is built on first access; as an inner class it writes this fragment's
     * lastLocation.
     */
    private val locationUpdatesReceiver by lazy { LocationUpdatesReceiver() }
    /**
     * Null until a broadcast carries a location.
     */
    var lastLocation: Location? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created; the granted-permissions map is not inspected here.
     */
    private val requestPermissionsLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onStart() {
        super.onStart()
    }


    override fun onResume() {
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
    }


    override fun onStop() {
        super.onStop()
    }



    inner class LocationUpdatesReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Nothing happens when the intent is null or lacks a Location under
            // KEY_EXTRA_LOCATION.
            intent?.getParcelableExtra<Location>("KEY_EXTRA_LOCATION")?.let { newLocation ->
                // Keep the new location only when it lies at least a metre away from the last one.
                when {
                    // distanceTo gives metres, so a point 0.4 m away returns early and keeps the
                    // old value, while one 1.0 m away replaces it.
                    lastLocation == null -> lastLocation = newLocation
                    (lastLocation!!.distanceTo(newLocation) < 1) -> return
                    else -> lastLocation = newLocation
                }
            }
        }
    }

    companion object {
        /**
         * Exposed to Java as a plain static field, without a getter.
         */
        @JvmField
        val LOCATION_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}
