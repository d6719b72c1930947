/*
 * One size entry carrying Int width and height, a Long id and a string code.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XSizeBo(
    val width: Int,
    val idSize: Long,
    val code: String,
    val height: Int
)
