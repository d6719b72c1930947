/*
 * Renders the community events screen from a view model's UI state: a back arrow, a header with a
 * localized title and the session user's first name, then a loading spinner, the event list or an
 * empty state. CommunityEventsScreen reads the state, starts the data request when the state asks
 * for one, and picks which branch to show. CommunityEventsContent lays out the list and a one-time
 * check-in notice, and CommunityEventItem draws each event card. The check-in window, in minutes,
 * comes from the session and feeds both the notice text and each card's warning test, so both use
 * the same value. Dates and numbers are formatted in the device's default locale.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.inditex.oyshotwu.R
import session.SessionDataSource
import es.braratra.android.project.common.composable.AsyncImageWithBestWidth
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.util.ImageFileWriter
import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityEventsViewModel
import es.braratra.android.project.data.model.inputValidation.BenefitBo
import theme.DefaultColors
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Reads the view model's state on each composition and builds the screen from it. Navigation and
 * back presses are passed up through the two callbacks rather than handled here.
 */
@Composable
internal fun CommunityEventsScreen(
    viewModel: CommunityEventsViewModel,
    localizableManager: LocalizableManager,
    onNavigateToDetail: (BenefitBo) -> Unit,
    onBackPressed: () -> Unit
) {
    val uiState = viewModel.uiState.value
    val communityEvents = uiState.benefits
    val currentTimeInMillis = uiState.currentTimeInMillis

    // requestPending acts as a one-shot trigger. The effect is keyed on Unit, so it is launched
    // when this branch enters composition. The flag is then cleared straight away, so later
    // recompositions skip this branch.
    if (uiState.requestPending) {
        LaunchedEffect(Unit) {
            viewModel.requestData()
        }
        viewModel.uiState.value = viewModel.uiState.value.copy(requestPending = false)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Overlays the top-left corner of the Box. Its contentDescription is null, so the icon has
        // no accessibility label.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 18.dp, top = 10.dp)
                .size(20.dp)
                .clickable { onBackPressed() },
        )

        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 4.dp)
                .wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BaseText(
                text = localizableManager.getLocalizedString(R.string.ot_input_validation),
                color = DefaultColors.primary,
                fontWeight = FontWeight.Medium
            )
            // Falls back to an empty string when the session returns no user or the first name is
            // null.
            BaseText(
                text = viewModel.sessionDataSource.getUser()?.firstName ?: "",
                color = DefaultColors.primary,
                fontWeight = FontWeight.Medium
            )
        }

        // Only one of the two AnimatedVisibility blocks is visible at a time, chosen by isLoading.
        // Each fades in over 1000 ms when it becomes visible.
        AnimatedVisibility(
            visible = uiState.isLoading,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 1000
                )
            ),
        ) {
            CircularProgressIndicator()
        }

        AnimatedVisibility(
            visible = !uiState.isLoading,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 1000
                )
            ),
        ) {
            // The list shows only when there is no error and the list is not an empty one. A null
            // list with no error gives null != false, which is true, so the content renders with
            // listOf(). An empty list gives false != false, which is false, so the empty state
            // shows. Any error selects the empty state.
            if (uiState.error == null && communityEvents?.isNotEmpty() != false) {
                CommunityEventsContent(
                    communityEvents = communityEvents ?: listOf(),
                    localizableManager = localizableManager,
                    sessionDataSource = viewModel.sessionDataSource,
                    currentTimeInMillis = currentTimeInMillis,
                    onNavigateToDetail = { benefit -> onNavigateToDetail(benefit) },
                )
            } else {
                // The same empty state covers both an error and an empty list.
                CommunityEventsContentEmptyState(
                    backgroundImage = ImageFileWriter.getImageUrl("historial_empty_state", null),
                    localizableManager = localizableManager
                )
            }
        }
    }
}

/**
 * Lays out the event list below a fixed top gap. onNavigateToDetail receives the tapped element
 * itself, because each item's callback closes over its own event.
 */
@Composable
fun CommunityEventsContent(
    communityEvents: List<BenefitBo>,
    localizableManager: LocalizableManager,
    sessionDataSource: SessionDataSource,
    currentTimeInMillis: Long,
    onNavigateToDetail: (BenefitBo) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The 63 dp gap keeps the divider and list below the back arrow and header that
        // CommunityEventsScreen draws at the top of the same Box.
        Spacer(modifier = Modifier.height(63.dp))
        HorizontalDivider()
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // With an empty list no items are emitted. Neither the notice nor any card appears,
            // only the divider above.
            itemsIndexed(communityEvents) { index, event ->
                // The check-in notice is shown once, above the first event
                if (index == 0) {
                    Spacer(modifier = Modifier.height(27.dp))
                    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                        Spacer(modifier = Modifier.width(17.dp))
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier
                                .size(22.dp),
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // The localized message is a format pattern that receives the check-in
                        // window in minutes. For example, it gets 30 when checkInWindowMinutes
                        // returns its fallback. String.format here uses the default locale.
                        BaseText(
                            text = String.format(
                                localizableManager.getLocalizedString(R.string.ot_check_in_message),
                                sessionDataSource.checkInWindowMinutes()
                            )
                        )
                    }
                    Spacer(modifier = Modifier.height(27.dp))
                }
                CommunityEventItem(
                    benefit = event,
                    localizableManager = localizableManager,
                    sessionDataSource = sessionDataSource,
                    currentTimeInMillis = currentTimeInMillis,
                    onNavigateToDetail = {
                        onNavigateToDetail(event)
                    }
                )
            }
        }
    }
}

/**
 * Draws one tappable event card: name, dates, city chip, provider, free places and, when due, a
 * check-in warning. The warning test compares epoch milliseconds. With a 30-minute window the
 * limit is 30 * 60 * 1000 = 1,800,000 ms. An event starting in 20 minutes (1,200,000 ms away)
 * shows the warning, and one starting in 45 minutes does not. An event already under way has a
 * negative difference, so it keeps the warning until its end time passes.
 */
@Composable
fun CommunityEventItem(
    benefit: BenefitBo,
    localizableManager: LocalizableManager,
    sessionDataSource: SessionDataSource,
    currentTimeInMillis: Long,
    onNavigateToDetail: () -> Unit
) {
    // The event has not ended and starts within the check-in window
    val showCheckInWarning =
        benefit.detailedInfo.endDateCalendar.timeInMillis > currentTimeInMillis &&
                benefit.detailedInfo.startDateCalendar.timeInMillis - currentTimeInMillis <
                sessionDataSource.checkInWindowMinutes() * 60 * 1000L
    // The whole card, including its top divider, is the click target for opening the detail.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onNavigateToDetail() },
    ) {
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                BaseText(
                    text = benefit.name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(4.dp))
                val startDate = benefit.detailedInfo.startDateCalendar
                val endDate = benefit.detailedInfo.endDateCalendar
                // Only the day of the year is compared. For a start at 18:00 and an end at 20:00
                // on the same day, the text is the start's dd/MM 18:00 followed by -20:00. On
                // different days, both sides carry their own dd/MM HH:mm.
                val dateText = if (
                    startDate.get(Calendar.DAY_OF_YEAR) !=
                    endDate.get(Calendar.DAY_OF_YEAR)
                ) {
                    "${formatDate(startDate)}-${formatDate(endDate)}"
                } else {
                    // On a single day the end side drops its date and shows only hours and
                    // minutes, in 24-hour form.
                    val from = formatDate(startDate)
                    val to =
                        SimpleDateFormat(
                            "HH:mm",
                            Locale.getDefault()
                        ).format(endDate.time)
                    "$from-$to"
                }
                BaseText(
                    text = dateText,
                    color = DefaultColors.textSecondary,
                    fontSize = 12.sp
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The city sits in a rounded pill. The weight(1f) on the left column lets the name and
            // dates take the remaining width beside it.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .clip(RoundedCornerShape(24.dp))
                    .background(DefaultColors.surface)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                BaseText(
                    text = benefit.detailedInfo.provider.address.city,
                )
            }
        }
        Spacer(modifier = Modifier.height(11.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_location),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 13.dp, height = 17.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            BaseText(
                text = benefit.detailedInfo.provider.name,
                fontSize = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(7.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_events_user),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 13.dp, height = 17.dp),
            )
            Spacer(modifier = Modifier.width(8.dp))
            BaseText(
                text = String.format(
                    localizableManager.getLocalizedString(R.string.ot_places_available),
                    benefit.detailedInfo.capacity - benefit.detailedInfo.occupancy,
                    benefit.detailedInfo.capacity
                ),
                fontSize = 12.sp
            )
        }
        // Shown only when the check-in test computed at the top of this function holds. The icon
        // and text use the warning colour.
        if (showCheckInWarning) {
            Spacer(modifier = Modifier.height(7.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier
                        .size(width = 13.dp, height = 17.dp),
                    tint = DefaultColors.warning,
                )
                Spacer(modifier = Modifier.width(8.dp))
                BaseText(
                    text = localizableManager.getLocalizedString(R.string.ot_check_in_active),
                    color = DefaultColors.warning,
                    fontSize = 12.sp,
                )
            }
        }
        Spacer(modifier = Modifier.height(18.dp))
    }
}

/**
 * Shows a full-width image from the given URL above a localized message, both centred
 * horizontally.
 */
@Composable
fun CommunityEventsContentEmptyState(
    backgroundImage: String,
    localizableManager: LocalizableManager
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(45.dp))
        // The image has a fixed 433 dp height, so the message below keeps the same position
        // whatever image is loaded.
        AsyncImageWithBestWidth(
            url = backgroundImage,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 11.dp)
                .fillMaxWidth()
                .height(433.dp)
        )
        Spacer(modifier = Modifier.height(34.dp))
        BaseText(
            modifier = Modifier.padding(horizontal = 32.dp),
            text = localizableManager.getLocalizedString(R.string.ot_empty_state_events),
            color = Color.Black
        )
    }
}

/** An event's day and time, as the list shows them ("dd/MM HH:mm"). */
internal fun formatDate(calendar: Calendar): String =
    SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(calendar.time)

/** How many minutes before an event starts its check-in opens (30 unless the session says otherwise). */
internal fun SessionDataSource.checkInWindowMinutes(): Int = read("KEY_CHECK_IN_WINDOW_MINUTES", 30)
