package map

import com.google.android.gms.maps.GoogleMap

/** A loaded Google map of a map screen (BaseMapFragment), with the padding its screen asked for. */
class MapController(val map: GoogleMap, val padding: Int) {
	init {
		map.setPadding(padding, padding, padding, padding)
	}
}
