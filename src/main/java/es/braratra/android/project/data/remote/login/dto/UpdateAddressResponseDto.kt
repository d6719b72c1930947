/*
 * Moshi-parsed holder of nullable id, personalizationId and an optional nested RueiDataDto.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateAddressResponseDto(
    val id: String?, val personalizationId: String?, val rueiData: RueiDataDto?
)
