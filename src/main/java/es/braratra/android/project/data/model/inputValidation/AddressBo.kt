/*
 * Immutable address record pairing postal fields with latitude, longitude and a URL string.
 */
package es.braratra.android.project.data.model.inputValidation

data class AddressBo(
    val street: String,
    val city: String,
    val postalCode: String,
    val state: String,
    val country: String,
    val latitude: Double,
    val longitude: Double,
    val url: String
)
