/*
 * Identifies a link target by a type string and a Long id.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaExtraInfoRegionLinkBo(
    val datatype: String,
    val id: Long,
)
