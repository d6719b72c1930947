/*
 * Five nullable strings whose property names match their JSON keys exactly, with no defaults.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RueiDataDto(
    val StoreLangRUEI: String?,
    val StoreTypeRUEI: String?,
    val OperationTypeRUEI: String?,
    val OperationRUEI: String?,
    val StoreIdRUEI: String?,
)
