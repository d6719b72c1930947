/*
 * Immutable record holding only a subscriber number, with no country code, unlike PhoneBo.
 */
package es.braratra.android.project.data.model.login

data class PhoneResponseBo(val subscriberNumber: String)
