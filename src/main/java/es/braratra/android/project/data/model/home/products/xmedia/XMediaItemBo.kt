/*
 * Groups a list of media entries under one Long set value; data-class equality compares both
 * fields.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaItemBo(
    val set:Long,
    val medias:List<XMediaInfoBo>
)
