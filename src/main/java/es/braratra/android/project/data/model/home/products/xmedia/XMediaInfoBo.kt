/*
 * Immutable value for one media entry: string id and timestamp, Long format and clazz, plus nested
 * extra info.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaInfoBo(
    val idMedia: String,
    val format: Long,
    val clazz: Long,
    val timestamp: String,
    val extraInfo: XMediaExtraInfoBo
)
