/*
 * Wraps a single non-null feedback comment for JSON transfer.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackDto(val comment: String)
