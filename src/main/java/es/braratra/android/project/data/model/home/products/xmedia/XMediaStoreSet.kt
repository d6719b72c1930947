/*
 * Holds only a base URI and folder string, with no set number attached.
 */
package es.braratra.android.project.data.model.home.products.xmedia

data class XMediaStoreSet(
    val baseUri: String,
    val folder: String
)
