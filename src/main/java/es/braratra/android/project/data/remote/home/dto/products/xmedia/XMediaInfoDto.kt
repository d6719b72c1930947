/*
 * Holds one media entry's id, numeric format and class codes, timestamp text and extra info, all
 * optional, plus two named format id constants.
 */
package es.braratra.android.project.data.remote.home.dto.products.xmedia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class XMediaInfoDto(
    val idMedia: String?,
    val format: Long?,
    val clazz: Long?,
    val timestamp: String?,
    val extraInfo: XMediaExtraInfoDto?
) {
    companion object {
        const val MP4_FORMAT_ID = 4L
        const val HLS_FORMAT_ID = 6L
    }
}
