/*
 * Holds three integer values for one media location: its id, a type and a size.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

data class ImageLocation(
    val mediaLocationId: Int,
    val type: Int,
    val size: Int
    )
