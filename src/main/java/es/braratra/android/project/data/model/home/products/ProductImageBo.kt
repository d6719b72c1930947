/*
 * Immutable image value; its list fields are compared element by element under data class
 * equality.
 */
package es.braratra.android.project.data.model.home.products

data class ProductImageBo(
    val timestamp: String,
    val url: String,
    val aux: List<String>,
    val type: List<String>,
    val style: List<String>,
    val styleMocaco: String
)
