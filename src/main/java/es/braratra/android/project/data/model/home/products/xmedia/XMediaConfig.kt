/*
 * Holds Long-keyed maps of sets, formats and size lists, plus two id sets.
 */
package es.braratra.android.project.data.model.home.products.xmedia

/**
 * defaultStoreSet is a Long here, unlike the Int in XMediaBo.
 */
data class XMediaConfig (
    val defaultStoreSet: Long,
    val sets: Map<Long, XMediaStoreSet>,
    val formats: Map<Long, String>,
    val doubleClasses: Set<Long>,
    val quadrupleClasses: Set<Long>,
    val sizes: Map<Long, List<XMediaStoreSize>>,
    val shouldCalculateBestSize: Boolean,
    val codeSize: Int,
)
