/*
 * Holds one booking: user id, contact fields, a status, two date-times kept as raw strings and a
 * hash. Any of these may be null.
 */
package es.braratra.android.project.data.remote.inputValidation.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
public data class BookingDto(
  @Json(name = "userId")
  val userId: Long?,
  @Json(name = "firstName")
  val firstName: String?,
  @Json(name = "lastName")
  val lastName: String?,
  @Json(name = "phone")
  val phone: String?,
  @Json(name = "email")
  val email: String?,
  @Json(name = "status")
  val status: String?,
  @Json(name = "registrationDateTime")
  val registrationDateTime: String?,
  @Json(name = "waitListingDateTime")
  val waitListingDateTime: String?,
  @Json(name = "hash")
  val hash: String?,
)
