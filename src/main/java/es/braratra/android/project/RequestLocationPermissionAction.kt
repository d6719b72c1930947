/*
 * Callback that, when invoked, launches the activity's location permission request with
 * BaseLocationFragment's permission list.
 */
package es.braratra.android.project

import es.braratra.android.project.common.ui.BaseLocationFragment

internal class RequestLocationPermissionAction(
    private val activity: NavHostActivity,
) : () -> Unit {
    override fun invoke() {
        activity.locationPermissionLauncher.launch(BaseLocationFragment.LOCATION_PERMISSIONS)
    }
}
