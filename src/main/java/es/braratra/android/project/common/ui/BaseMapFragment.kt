/*
 * onCreateView stores the binding and onDestroyView clears it. Between them, onViewCreated reuses
 * or adds a SupportMapFragment in the configured container and, once the map loads, hands a
 * MapController to onMapReady.
 */
package es.braratra.android.project.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.SupportMapFragment
import dagger.android.support.AndroidSupportInjection
import map.MapController

/**
 * A screen with a Google map: [createBinding] makes its view, and when [createMapConfig] names a
 * container, a map is placed there; [onMapReady] runs once it is loaded.
 */
abstract class BaseMapFragment<T : ViewBinding> : Fragment() {

	inner class FragmentConfig(val mapContainer: Int, val padding: Int = 0)

	private var viewBinding: T? = null

	/** The screen's view binding, from onCreateView to onDestroyView. */
	protected val binding: T get() = viewBinding!!

	abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

	abstract fun getViewModel(): BaseViewModel

	open fun createMapConfig(): FragmentConfig? = null

	open fun onMapReady(mapController: MapController) {}

	override fun onAttach(context: android.content.Context) {
		AndroidSupportInjection.inject(this)
		super.onAttach(context)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		createBinding(inflater, container).also { viewBinding = it }.root

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// A null config leaves the screen without a map.
		val config = createMapConfig() ?: return
		// Reuses a map fragment the fragment manager restored, for example after rotation, instead
		// of adding a second one.
		val mapFragment = childFragmentManager.findFragmentById(config.mapContainer) as? SupportMapFragment
			?: SupportMapFragment.newInstance().also {
				// commitNow places the map fragment at once rather than on a later frame.
				childFragmentManager.beginTransaction().replace(config.mapContainer, it).commitNow()
			}
		// The callback can arrive after the view was destroyed or recreated; comparing against the
		// captured view drops a stale map.
		mapFragment.getMapAsync { googleMap ->
			if (isAdded && this@BaseMapFragment.view === view) onMapReady(MapController(googleMap, config.padding))
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Releases the destroyed view; reading binding throws until the next onCreateView.
		viewBinding = null
	}
}
