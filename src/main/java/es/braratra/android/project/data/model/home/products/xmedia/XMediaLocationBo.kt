/*
 * Pairs one Long set value with its list of location entries, compared structurally as a data
 * class.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaLocationBo(
    val set: Long,
    val locations: List<XMediaLocationInfoBo>,
)
