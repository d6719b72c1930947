/*
 * Holds a promotion code with an active flag, and its expiration date as text and as a Calendar.
 */
package es.braratra.android.project.data.model.runningChallenge

import java.util.Calendar

data class UserPromotionCodeBo(
    val discount: String,
    val code: String,
    val expirationDate: String,
    val expirationDateCalendar: Calendar,
    val active: Boolean
)
