/*
 * Holds one user's promotion code as read from JSON, with every property nullable.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi serializes this class through UserPromotionCodeDtoJsonAdapter, located by that name.
 */
@JsonClass(generateAdapter = true)
data class UserPromotionCodeDto(
    @Json(name = "discount") val discount: String?,
    @Json(name = "code") val code: String?,
    @Json(name = "expirationDate") val expirationDate: String?,
    @Json(name = "active") val active: Boolean?,
)
