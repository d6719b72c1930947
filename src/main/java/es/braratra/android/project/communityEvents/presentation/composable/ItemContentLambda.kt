/*
 * Renders one row of the participant list for an index. It reads the booking at that index and
 * wraps it in a swipe container only while a session is active. Swipe results go to the caller's
 * callbacks together with that booking. A tall spacer follows the row whose index is the last one
 * in currentBookings.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel
import es.braratra.android.project.data.model.inputValidation.BookingBo

class ItemContentLambda(
    private val bookings: List<BookingBo>,
    private val viewModel: CommunityParticipantListViewModel,
    private val localizableManager: LocalizableManager,
    private val currentBookings: List<BookingBo>,
    private val onUserAttended: (Boolean, BookingBo) -> Unit,
    private val onUserCanceled: (Boolean, BookingBo) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = bookings[index]

        // Without an active session no row is drawn, though the trailing spacer can still appear.
        if (viewModel.sessionDataSource.hasActiveSession()) {
            SwipeContainer(
                booking = item,
                localizableManager = localizableManager,
                userId = viewModel.sessionDataSource.getUserId(),
                onAttended = { attended -> onUserAttended(attended, item) },
                onCanceled = { canceled -> onUserCanceled(canceled, item) },
                content = CommunityParticipantListScreenLambdas.bookingItem,
            )
        }
        // Extra space after the last booking.
        if (index == currentBookings.size - 1) {
            // With five current bookings, only index 4 gets this 100 dp gap.
            Spacer(Modifier.height(100.dp))
        }
    }
}
