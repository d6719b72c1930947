/*
 * Holds one Int location together with the list of string media locations recorded for it.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaLocationInfoBo(
    val location: Int,
    val mediaLocations: List<String>
)
