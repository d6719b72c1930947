/*
 * Immutable value tying an Int set number to a folder string and a base URI string.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaSetBo(
    val folder: String,
    val set: Int,
    val baseUri: String
)
