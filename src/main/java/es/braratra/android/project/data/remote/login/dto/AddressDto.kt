/*
 * Holds one address record parsed from JSON by Moshi, together with the contact's name, email,
 * phones, birthdate and map coordinates kept as strings; every property is nullable and has a
 * default, so a sparse object still parses.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a key missing from the JSON takes the constructor default (empty
 * list or false), while an explicit JSON null still yields null.
 */
@JsonClass(generateAdapter = true)
data class AddressDto(
    val stateCode: String? = null,
    val countryName: String? = null,
    val addressName: String? = null,
    val stateName: String? = null,
    val zipCode: String? = null,
    val addressLines: List<String>? = emptyList(),
    val invoice: String? = null,
    val countryCode: String? = null,
    val dropType: String? = null,
    val replaceBilling: Boolean? = false,
    val latitude: String? = null,
    val city: String? = null,
    val phones: List<PhoneDto?>? = emptyList(),
    val preferred: Boolean? = false,
    val id: String? = null,
    val gender: String? = null,
    val addressType: String? = null,
    val longitude: String? = null,
    val birthdate: String? = null,
    val primaryAddress: Boolean? = false,
    val firstName: String? = null,
    val email: String? = null,
    val municipality: String? = null,
    val colony: String? = null,
    val lastName: String? = null,
    val isCompany: Boolean? = false
)
