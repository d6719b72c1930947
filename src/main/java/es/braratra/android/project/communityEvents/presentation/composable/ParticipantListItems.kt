/*
 * Composables for an event's participant list: a summary header, a participant row, a swipe
 * wrapper and a no-results message. Every visible text except names, e-mail and booking status
 * comes from LocalizableManager. SwipeContainer wraps a row drawn by the caller, for example
 * BookingItem, and turns each swipe into a callback. It never dismisses, so the list itself must
 * redraw the row once the new status arrives. None of these composables hold state beyond the
 * swipe state that SwipeContainer remembers.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.inputValidation.BookingBo
import es.braratra.android.project.data.model.inputValidation.sealed.BookingStatus
import theme.DefaultColors

/** The participant list's summary: the event, how many of its participants checked in, and whether the QR scan is offered. */
@Composable
fun ParticipantsRow(
    usersCount: Int,
    usersChecked: Int,
    benefit: BenefitBo,
    shouldUseQr: Boolean,
    localizableManager: LocalizableManager,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        BaseText(text = benefit.name, fontSize = 16.sp)
        Spacer(Modifier.height(4.dp))
        // The format arguments are passed checked-in first, then total, so 3 checked of 10
        // participants fills the string as 3 and 10.
        BaseText(
            text = localizableManager.getLocalizedString(R.string.ot_participants_checked, usersChecked, usersCount),
            color = DefaultColors.textSecondary,
            fontSize = 12.sp,
        )
        // The QR hint and its spacer appear only when shouldUseQr is true; otherwise the column
        // ends after the count.
        if (shouldUseQr) {
            Spacer(Modifier.height(4.dp))
            BaseText(text = localizableManager.getLocalizedString(R.string.ot_scan_qr), fontSize = 12.sp)
        }
    }
}

/** A participant: name, e-mail and booking status. */
@Composable
fun BookingItem(booking: BookingBo) {
    Row(
        modifier = Modifier.fillMaxWidth().background(DefaultColors.background).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name column all the width left over, so a long name wraps instead
        // of pushing the status off the row.
        Column(modifier = Modifier.weight(1f)) {
            BaseText(text = "${booking.firstName} ${booking.lastName}", fontSize = 14.sp)
            BaseText(text = booking.email, color = DefaultColors.textSecondary, fontSize = 12.sp)
        }
        // The status is shown as its raw value string, not through LocalizableManager.
        BaseText(text = booking.status.value, fontSize = 12.sp)
    }
}

/**
 * A participant row the validator swipes: towards the end marks the participant as attended,
 * towards the start cancels the booking. [content] draws the row; the row springs back after
 * each swipe, the list shows the new status.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeContainer(
    booking: BookingBo,
    localizableManager: LocalizableManager,
    userId: Long?,
    onAttended: (Boolean) -> Unit,
    onCanceled: (Boolean) -> Unit,
    content: @Composable (BookingBo) -> Unit,
) {
    // confirmValueChange always returns false, so the box never stays dismissed and springs back
    // to Settled. Each callback receives true only when the status differs from the swipe's
    // target. Swiping an already Attended booking to the end therefore calls onAttended(false),
    // and swiping a Canceled one to the start calls onCanceled(false).
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            when (value) {
                SwipeToDismissBoxValue.StartToEnd -> onAttended(booking.status !is BookingStatus.Attended)
                SwipeToDismissBoxValue.EndToStart -> onCanceled(booking.status !is BookingStatus.Canceled)
                SwipeToDismissBoxValue.Settled -> Unit
            }
            false
        }
    )
    // The background follows dismissDirection: only StartToEnd shows the success frame with
    // start-aligned attended text. Any other direction shows the secondary frame with end-aligned
    // canceled text.
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            val attended = state.dismissDirection == SwipeToDismissBoxValue.StartToEnd
            Box(
                modifier = Modifier.fillMaxSize().background(if (attended) DefaultColors.successFrame else DefaultColors.secondaryFrame)
                    .padding(horizontal = 16.dp),
                contentAlignment = if (attended) Alignment.CenterStart else Alignment.CenterEnd,
            ) {
                // The label uses the background colour so it stands out against the coloured frame
                // behind the row.
                BaseText(
                    text = localizableManager.getLocalizedString(if (attended) R.string.ot_attended else R.string.ot_canceled),
                    color = DefaultColors.background,
                )
            }
        },
    ) {
        // The caller's content is drawn with the same booking, so it shows the status the
        // callbacks were judged on.
        content(booking)
    }
}

/** No participant matches the search: a message and a way to clear the search. */
@Composable
fun SearchEmptyState(localizableManager: LocalizableManager, onCleanSearchClicked: () -> Unit) {
    // The message and the clear action are centred, with 32dp side padding.
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        BaseText(text = localizableManager.getLocalizedString(R.string.ot_search_empty_state))
        Spacer(Modifier.height(16.dp))
        // Only this text is clickable; tapping it hands control back through onCleanSearchClicked.
        BaseText(
            text = localizableManager.getLocalizedString(R.string.ot_clean_search),
            modifier = Modifier.clickable { onCleanSearchClicked() },
        )
    }
}
