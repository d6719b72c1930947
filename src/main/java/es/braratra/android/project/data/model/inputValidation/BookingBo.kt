/*
 * Immutable booking record for one user id: contact details, a BookingStatus value, and
 * registration and wait-list times kept as plain strings.
 */
package es.braratra.android.project.data.model.inputValidation

import es.braratra.android.project.data.model.inputValidation.sealed.BookingStatus

data class BookingBo(
    val userId: Long,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val email: String,
    val status: BookingStatus,
    val registrationDateTime: String,
    val waitListingDateTime: String,
    val hash: String
)
