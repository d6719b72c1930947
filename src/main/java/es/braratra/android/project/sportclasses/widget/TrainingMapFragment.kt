/*
 * Shows a map for one training session, or the user's surroundings when no session was passed. The
 * session comes from the fragment arguments. onViewCreated fills a summary card with its date,
 * distance and duration. When the base class reports the map ready, onMapReady keeps the
 * controller and draws the session's active points as a line framed by the camera. Without a
 * session, it asks for location updates only if both location permissions are granted. It then
 * centres on the last known fix, or else on the session's current store. Updates registered there
 * are removed in onDestroyView.
 */
package es.braratra.android.project.sportclasses.widget

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import es.braratra.android.project.common.util.ZeroDefaults
import androidx.cardview.widget.CardView
import es.braratra.android.project.common.util.DateFormats
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.ui.BaseMapFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.ui.CameraMove
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.model.stores.LocationBo
import es.braratra.android.project.sportclasses.viewmodel.SportTrackViewModel
import binding.TrainingMapBinding
import factory.ViewModelFactory
import logging.Logger
import map.MapController
import permission.PermissionUtils
import session.SessionDataSource
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements LocationListener so the fragment itself can be handed to requestLocationUpdates in
 * onMapReady and removed again in onDestroyView.
 */
class TrainingMapFragment : BaseMapFragment<TrainingMapBinding>() , LocationListener {

    companion object {
        /**
         * Index of the first point, which route thinning always keeps.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * These three views are looked up in onCreateView and written in onViewCreated; they stay null
     * if lookup fails, and every use is null-safe.
     */
    private var lastRunningContainer : CardView? = null
    private var dateLabel : TextView? = null
    private var raceValuesLabel : TextView? = null

    @Inject lateinit var viewModelFactory : ViewModelFactory<SportTrackViewModel>
    @Inject lateinit var sessionDataSource: SessionDataSource

    /**
     * Built on first access, so the injected factory must already be set by then.
     */
    private val viewModel : SportTrackViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(SportTrackViewModel::class.java) }

    /**
     * Null when the argument is absent or not a SportTrackBo; that leaves the summary card
     * untouched and sends onMapReady to the live-location branch.
     */
    private val sportTrack : SportTrackBo? by lazy { (arguments?.getSerializable("KEY_SPORT_TRACK")) as? SportTrackBo }
    /**
     * Read once from the session; this is the camera target of last resort in onMapReady.
     */
    private val currentStoreLocation: LocationBo? by lazy { sessionDataSource.getCurrentStore()?.details?.location }

    /**
     * A new manager on every read, and null while the fragment has no context.
     */
    private val localizableManager: LocalizableManager? get() = context?.let { LocalizableManager(it) }

    private var controller: MapController? = null

    override fun getViewModel(): BaseViewModel = viewModel

    override fun createMapConfig(): FragmentConfig = FragmentConfig(R.id.training_map__container__map, 0)

    /**
     * Checks each required child in a fixed order and updates missingId before each check, so the
     * exception names the first absent view; on success the root is cast to ConstraintLayout.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TrainingMapBinding {
        val view = inflater.inflate(R.layout.widget_training_map, container, false)
        // Every required child must be present; otherwise the id of the first missing one is reported
        var missingId = R.id.training_map__container__last_running
        if (ViewBindings.findChildViewById<CardView>(view, R.id.training_map__container__last_running) != null) {
            missingId = R.id.training_map__container__map
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.training_map__container__map) != null) {
                missingId = R.id.training_map__label__date
                if (ViewBindings.findChildViewById<TextView>(view, R.id.training_map__label__date) != null) {
                    missingId = R.id.training_map__label__race_values
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.training_map__label__race_values) != null) {
                        missingId = R.id.training_map__label__title
                        if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.training_map__label__title) != null) {
                            missingId = R.id.training_map__progress_bar__loading
                            if (ViewBindings.findChildViewById<LoadingProgressBar>(view, R.id.training_map__progress_bar__loading) != null) {
                                return TrainingMapBinding(view as ConstraintLayout)
                            }
                        }
                    }
                }
            }
        }
        // Turns the id into its resource name so the message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the layout itself rather than through createBinding, and caches the views that
        // onViewCreated fills.
        val view = inflater.inflate(R.layout.widget_training_map, container, false)

        lastRunningContainer = view.findViewById(R.id.training_map__container__last_running)
        dateLabel = view.findViewById(R.id.training_map__label__date)
        raceValuesLabel = view.findViewById(R.id.training_map__label__race_values)

        val titleLabel = view.findViewById<TextView>(R.id.training_map__label__title)
        val loadingProgressBar = view.findViewById<LoadingProgressBar>(R.id.training_map__progress_bar__loading)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lastRunningContainer?.setBackgroundResource(R.drawable.background_light_gray_bottom_rounded)
        // The card is only filled and shown when a session was passed.
        sportTrack?.let { sportTrack ->

                val distance = "${getString(
                    R.string.km_formatted,
                    if (SessionHolder.session.getSystemMeasure() is SystemMeasure.Metric) {
                        sportTrack.distance / 1_000f
                    } else {
                        sportTrack.distance * 0.0006213712f
                    }
                )} "
                var duration = localizableManager?.getLocalizedString(R.string.ot_minutes_format).toString()
                // Duration is in seconds; it is converted to milliseconds for TimeUnit.
                val milliseconds = (sportTrack.duration * 1000L)
                // Minutes are not capped at 60, and seconds are the remainder. Example: 754 s is
                // 754000 ms, 12 minutes and 754 − 720 = 34 s, giving "12:34"; 3700 s gives
                // "61:40".
                duration = String.format(
                    duration,
                    String.format(
                        "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                        TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
                    )
                )

                // Joins the distance, the unit label matching the same measure check, " | " and
                // the duration.
                val raceValuesText = buildString {
                    append(distance)
                    append(' ')
                    if (SessionHolder.session.getSystemMeasure() is SystemMeasure.Metric) {
                        append(getString(R.string.km))
                    } else {
                        append(getString(R.string.mi))
                    }
                    append(" | ")
                    append(duration)
                }

            lastRunningContainer?.visibility = View.VISIBLE
            // Fills the localized date format with the day of month and the month name; with no
            // localizable manager, the format is empty.
            dateLabel?.text = String.format(
                    localizableManager?.getLocalizedFormat(R.string.ot_training_map_date_format) ?: "",
                    sportTrack.dateCalendar.get(Calendar.DAY_OF_MONTH),
                    DateFormats.formatMonthName(sportTrack.dateCalendar.time)
                )
                raceValuesLabel?.text = raceValuesText
        }
    }

    override fun onMapReady(mapController: MapController) {
        super.onMapReady(mapController)
        // Kept so drawRoute, zoomToRoute and the camera moves below can reach the map.
        controller = mapController
        sportTrack
            ?.let { trackBo ->
                trackBo.locations.filter { it.status == SportTrackStatus.Active }.let { locationList ->
                    var list = locationList
                    // Drop every other point until at most 200 remain, always keeping both ends
                    while (list.size > 200) {
                        // Each pass keeps the first, the last and every even index. Example: 450
                        // points become 225 evens plus the last, which is 226. That is still over
                        // 200, so another pass gives 113 + 1 = 114.
                        list = list.filterIndexed { index, _ ->
                            index == DEFAULT_INDEX || index == list.size - 1 || index % 2 == 0
                        }
                    }
                    list
                }.let { locations ->
                    drawRoute(locations)
                    // 30 px of padding keeps the line's ends off the map edges.
                    zoomToRoute(locations, 30f)
                }
            }
            ?: kotlin.run {
                // Stays null if a permission is missing, no provider is enabled, or the location
                // calls throw; the store fallback then applies.
                var lastKnownLocation: Location? = null

                // Both fine and coarse permissions must be granted before any LocationManager
                // call.
                context?.let { context ->
                    if (PermissionUtils.checkPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED &&  PermissionUtils.checkPermission(
                            context,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED) {
                        // Any exception from the location service is logged and swallowed, and the
                        // camera then falls back to the store.
                        try {
                            val locationManager =
                                context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

                            val gpsEnabled =
                                locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
                            // The network provider is preferred over GPS when both are enabled
                            val locationProvider =
                                if (locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true) {
                                    LocationManager.NETWORK_PROVIDER
                                } else if (gpsEnabled) {
                                    LocationManager.GPS_PROVIDER
                                } else {
                                    ""
                                }

                            // The empty provider name marks that neither network nor GPS is
                            // enabled, so nothing is requested.
                            if (locationProvider.isNotEmpty()) {
                                val minTime = (2 * 1000).toLong() // 2 seconds

                                val minDistance = 10f // 10 meters

                                // Registers this fragment for updates at most every 2 s or 10 m;
                                // onDestroyView unregisters it.
                                locationManager?.requestLocationUpdates(
                                    locationProvider,
                                    minTime,
                                    minDistance,
                                    this
                                )
                                // Read after registering; it may be null when the provider has no
                                // cached fix.
                                lastKnownLocation = locationManager?.getLastKnownLocation(locationProvider)
                            }
                        } catch (e : Exception) {
                            Logger.error(e)
                        }
                    }
                }

                // Centres on the last fix at street-level zoom 16.
                lastKnownLocation?.let { lastKnownLocation ->
                    controller?.moveCamera(
                        CameraMove(
                            owner = this,
                            location = RunningLocationBo(
                                lat = lastKnownLocation.latitude,
                                long = lastKnownLocation.longitude,
                                status = SportTrackStatus.newInstance(2),
                                timeInMillis = lastKnownLocation.time,
                                isAutoPausedEnable = false,
                                altitude = lastKnownLocation.altitude
                            ),
                            zoom = 16f
                        )
                    )
                    // Returning a non-null Unit ensures the store fallback runs only when there is
                    // no fix, even if controller is null.
                    Unit
                } ?: kotlin.run {
                    // The store's coordinates and zoom pass through the ZeroDefaults helpers
                    // because the store, its location or any field may be null.
                    controller?.moveCamera(
                        CameraMove(
                            owner = this,
                            location = RunningLocationBo(
                                lat = ZeroDefaults.doubleOrZero(currentStoreLocation?.latitude),
                                long = ZeroDefaults.doubleOrZero(currentStoreLocation?.longitude),
                                status = SportTrackStatus.newInstance(2),
                                timeInMillis = 0,
                                isAutoPausedEnable = false,
                                altitude = 0.0
                            ),
                            zoom = ZeroDefaults.floatOrZero(currentStoreLocation?.zoom?.toFloat())
                        )
                    )
                }
            }
    }

    override fun onLocationChanged(location: Location) {
    }

    override fun onDestroyView() {
        (context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(this)
        super.onDestroyView()
    }

    /** The run's route as a line on the map. */
    private fun drawRoute(locations: List<RunningLocationBo>) {
        // Points are joined in list order; nothing is drawn while the controller or its map is
        // null.
        controller?.map?.addPolyline(PolylineOptions().addAll(locations.map { LatLng(it.lat, it.long) }))
    }

    /** Frames the whole route, [padding] pixels from the edges. */
    private fun zoomToRoute(locations: List<RunningLocationBo>, padding: Float) {
        // LatLngBounds.Builder.build throws when nothing was included, so an empty route leaves
        // the camera alone.
        if (locations.isEmpty()) return
        val bounds = LatLngBounds.builder().apply { locations.forEach { include(LatLng(it.lat, it.long)) } }.build()
        // The padding is truncated to whole pixels.
        controller?.map?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding.toInt()))
    }

    private fun MapController.moveCamera(move: CameraMove) {
        // Uses only the move's coordinates and zoom.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(move.location.lat, move.location.long), move.zoom))
    }
}
