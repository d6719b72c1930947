/*
 * Immutable phone number, kept as separate country code and subscriber number strings.
 */
package es.braratra.android.project.data.model.login

data class PhoneBo(
    val countryCode: String,
    val subscriberNumber: String
)
