/*
 * Describes one size by height, width and code, with Long sets of compatible sets and formats that
 * hold no duplicates.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaStoreSize(
    val height: Int,
    val width: Int,
    val code: String,
    val compatibleSets: Set<Long>,
    val compatibleFormats: Set<Long>
)
