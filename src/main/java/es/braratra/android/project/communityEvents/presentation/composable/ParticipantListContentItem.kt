/*
 * Draws the header item of the participant list. It reports the total number of bookings and the
 * number that getUsersChecked counts among them. Both numbers go to ParticipantsRow, along with
 * the benefit, the QR flag and the localizer, and a fixed 24dp gap follows. The scope is supplied
 * by the lazy list but is not read.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.inputValidation.BookingBo

/** The participant list's header item: how many are booked and checked in, then a gap. */
private class ParticipantListContentItem(
    private val initialBookings: List<BookingBo>?,
    private val getUsersChecked: Function1<List<BookingBo>, Int>,
    private val benefit: BenefitBo,
    private val shouldUseQr: Boolean,
    private val localizableManager: LocalizableManager,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val users: List<BookingBo>? = initialBookings
        // A null booking list counts as zero users.
        val usersCount: Int = users?.size ?: 0
        val initialList: List<BookingBo> = initialBookings ?: emptyList()
        // getUsersChecked always gets a non-null list. When initialBookings is null, the checked
        // count is whatever the function returns for an empty list; for the attended counter that
        // is 0.
        val usersChecked: Int = getUsersChecked.invoke(initialList)
        ParticipantsRow(
            usersCount,
            usersChecked,
            benefit,
            shouldUseQr,
            localizableManager,
        )
        Spacer(Modifier.height(24.dp))
    }
}
