/*
 * Immutable map point holding latitude, longitude and zoom, all stored as Double.
 */
package es.braratra.android.project.data.model.stores

data class LocationBo(
    val latitude: Double, val longitude: Double, val zoom: Double
)
