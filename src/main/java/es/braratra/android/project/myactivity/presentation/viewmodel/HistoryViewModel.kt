/*
 * Loads the user's activity history, turns it into a flat list of display rows and publishes that
 * list, or an error, as Compose state for a screen to read. requestHistoryData drives the whole
 * flow: it calls the history use case on a background dispatcher, drops empty records, picks a
 * date for each record and sorts them. It then walks the sorted records once, adding year, month
 * and separator rows by comparing each record with the one before it, and maps each record to a
 * row according to its type. The finished list replaces the items in the state through
 * updateUiState, and getUiState reads it back.
 */
package es.braratra.android.project.myactivity.presentation.viewmodel

import android.icu.util.Calendar
import challenge.ChallengeTarget
import es.braratra.android.project.common.util.DateFormats
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.inditex.oyshotwu.R
import entries.HistoryEntry
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.model.history.HistoryItemTypeEnum
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.myactivity.domain.usecases.GetHistoryUseCase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes as SportTypes
import kotlinx.coroutines.launch
import history.HistoryListItem
import session.SessionDataSource
import theme.DefaultColors
import uistate.HistoryUiState

/**
 * Holds a single HistoryUiState value and rebuilds it in full whenever history is requested;
 * dispatch hands navigation targets to the base class's navigate and ignores its isMQA flag.
 */
class HistoryViewModel (
    private val getHistoryUseCase: GetHistoryUseCase,
    override val sessionDataSource: SessionDataSource,
    private val dispatchers: CoroutineDispatchers
) : BaseViewModel() {

    /**
     * Compose state, so a composable that reads it through getUiState is recomposed when
     * updateUiState assigns a new value.
     */
    private val uiState = mutableStateOf(HistoryUiState())
    /**
     * Returns the current snapshot and not a live object; requestHistoryData copies from it, so
     * fields it does not set, such as a previous error, carry over into the next state.
     */
    fun getUiState(): HistoryUiState {
        return uiState.value
    }

    /**
     * localizableManager may be null; then sport track categories become empty names, and duration
     * and container labels become empty strings instead of localized text.
     */
    fun requestHistoryData(localizableManager: LocalizableManager?) {
        // Each call starts its own coroutine on the default dispatcher, and the state is written
        // from there once the use case returns.
        viewModelScope.launch(dispatchers.default) {
            // Only Success and Error change the state; any other Resource result leaves the screen
            // as it was.
            when (val result = getHistoryUseCase()) {
                is Resource.Success -> {
                    // Replaces only items; if result.data is null, items becomes null through the
                    // safe calls.
                    updateUiState(
                        getUiState().copy(items = result.data?.filter { item ->
                            !(item.sportTrack.id == "-1" &&
                                    item.watchedVideoSummary.id == "-1" &&
                                    item.event.id == "-1" &&
                                    item.workout.id == "-1" &&
                                    item.challenge.id == "-1" &&
                                    item.runningChallenge.id == "-1" &&
                                    item.inProgressSummary.id == "-1")
                        }?.let {
                            // Rows are appended in the order the loop produces them, with headers
                            // placed before the first row they belong to.
                            val historyList = mutableListOf<HistoryListItem>()
                            // Read once per call and used only to leave out the year header for
                            // entries from the current year.
                            val currentYear = Calendar.getInstance().get(Calendar.YEAR)

                            // Copies each record into a HistoryEntry and adds the single calendar
                            // used for sorting and grouping.
                            val historyEntries = it.map { item ->
                                HistoryEntry(
                                    id = item.id,
                                    type = item.type,
                                    event = item.event,
                                    sportTrack = item.sportTrack,
                                    watchedVideoSummary = item.watchedVideoSummary,
                                    workout = item.workout,
                                    challenge = item.challenge,
                                    runningChallenge = item.runningChallenge,
                                    inProgressSummary = item.inProgressSummary,
                                    includedIn = item.includedIn,
                                    calendar = when {
                                        // The first summary with an id that is neither "-1" nor
                                        // empty supplies the date, checked in the order event,
                                        // sport track, video, workout, challenge, running
                                        // challenge. An in-progress summary is never checked, so
                                        // an entry that has only that gets a null calendar and no
                                        // headers.
                                        item.event.id != "-1" && item.event.id.isNotEmpty() -> item.event.endDateCalendar
                                        item.sportTrack.id != "-1" && item.sportTrack.id.isNotEmpty() -> item.sportTrack.dateCalendar
                                        item.watchedVideoSummary.id != "-1" && item.watchedVideoSummary.id.isNotEmpty() -> item.watchedVideoSummary.watchingDateCalendar
                                        item.workout.id != "-1" && item.workout.id.isNotEmpty() -> item.workout.userEndDateCalendar
                                        item.challenge.id != "-1" && item.challenge.id.isNotEmpty() -> item.challenge.userEndDateCalendar
                                        item.runningChallenge.id != "-1" && item.runningChallenge.id.isNotEmpty() -> item.runningChallenge.userEndDateCalendar
                                        else -> null
                                    }
                                )
                            }.sortedWith(HistoryEntryComparator())

                            // The header logic compares each entry only with its predecessor, so
                            // it depends on the sort above placing entries of the same month next
                            // to each other.
                            historyEntries.forEachIndexed { index, historyEntry ->
                                val event: EventSummaryBo = historyEntry.event
                                val historyType = historyEntry.type
                                val timeCalendar = historyEntry.calendar
                                // An undated entry yields 0 for year, month and day; those zeros
                                // only reach displayDay and the month checks, because headers are
                                // added only when timeCalendar is not null.
                                val eventYear = timeCalendar?.get(Calendar.YEAR) ?: 0
                                val eventMonth = timeCalendar?.get(Calendar.MONTH) ?: 0
                                val eventDay = timeCalendar?.get(Calendar.DAY_OF_MONTH) ?: 0

                                // The predecessor may itself be undated, in which case prevMonth
                                // is null and the current entry counts as the start of a new
                                // month.
                                val prevEntry = if (index > 0) historyEntries[index - 1] else null
                                val prevCalendar = prevEntry?.calendar
                                val prevMonth = prevCalendar?.get(Calendar.MONTH)

                                // Month changes are detected on MONTH and YEAR and only against
                                // the previous entry. An undated entry falls back to month 0, which
                                // Calendar treats as January, so it shows a month name unless the
                                // entry before it is also month 0.
                                val showMonthName = prevMonth == null || eventMonth != prevMonth || eventYear != prevCalendar?.get(Calendar.YEAR)
                                // The day is blanked when the previous entry is in the same month
                                // and year and has the same DAY_OF_MONTH.
                                val displayDay = if (prevCalendar != null && !showMonthName && eventDay == prevCalendar.get(Calendar.DAY_OF_MONTH)) "" else eventDay.toString()

                                // Undated entries add no headers but still fall through to the row
                                // mapping below, so in-progress rows appear without a month
                                // heading.
                                if (timeCalendar != null) {
                                    // A separator goes between month groups but not above the
                                    // first one. A dated entry that follows an undated one has
                                    // prevMonth null, so it gets its month header without a
                                    // separator.
                                    if (prevMonth != null && showMonthName) {
                                        historyList.add(HistoryListItem.SectionSeparator)
                                    }
                                    // The year header appears when the year differs from the
                                    // previous entry, or for the first entry, and only if that
                                    // year is not the current one. An entry from the current year
                                    // at the top of the list therefore starts with its month
                                    // header alone.
                                    if ((prevCalendar == null || eventYear != prevCalendar.get(Calendar.YEAR)) && eventYear != currentYear) {
                                        historyList.add(HistoryListItem.YearHeader(index, eventYear))
                                    }

                                    // Example: a previous entry with MONTH 3 and a current one
                                    // with MONTH 2 in the same year gives a separator, a
                                    // MonthHeader(2, 3) and the uppercased month name label.
                                    if (showMonthName) {
                                        historyList.add(HistoryListItem.MonthHeader(eventMonth, prevMonth))
                                        historyList.add(HistoryListItem.MonthLabel(DateFormats.formatMonthName(timeCalendar.time).uppercase()))
                                    }
                                }

                                // Assigned only in the sport track branch.
                                var localizedActivityString: String

                                // Each branch needs both a usable summary id and a matching type.
                                // An entry whose type matches none of its summaries adds no row,
                                // although any headers for it have already been added above.
                                if (event.id != "-1" && historyType == HistoryItemTypeEnum.ATTENDED_EVENT) {
                                    historyList.add(
                                        HistoryListItem.ActivityItem(
                                            type = historyType,
                                            title = event.title,
                                            isNewMonth = showMonthName,
                                            day = displayDay,
                                            event = event,
                                            imageUrl = event.squareImageUrl.takeIf { it.isNotEmpty() },
                                        )
                                    )
                                } else if (historyEntry.sportTrack.id != "-1" && historyType == HistoryItemTypeEnum.SPORT_TRACK) {
                                    val sportTrack = historyEntry.sportTrack
                                    // Only eight sport types get an icon. Running and Unknown,
                                    // among others, get null and therefore the accent distance
                                    // colour further down.
                                    val iconRes: Int? = when (sportTrack.sportType) {
                                        is SportTypes.Barre -> R.drawable.ic_barre_vector

                                        is SportTypes.CycloInDoor -> R.drawable.ic_home_ciclo

                                        is SportTypes.Dance -> R.drawable.ic_dance_vector

                                        is SportTypes.Fitness -> R.drawable.ic_fitness_vector

                                        is SportTypes.KickBoxing -> R.drawable.ic_kickboxing_vector

                                        is SportTypes.Pilates -> R.drawable.ic_pilates_vector

                                        is SportTypes.Walking -> R.drawable.ic_walking_vector

                                        is SportTypes.Yoga -> R.drawable.ic_yoga_vector

                                        else -> null
                                    }

                                    // The when has no else branch, so as an expression it compiles
                                    // only while these cases cover every sport type; a new type
                                    // needs a branch here and a decision about its icon above.
                                    // Running gets the plain run string, Unknown an empty name,
                                    // and the rest the formatted session label.
                                    val category = if (localizableManager != null) {
                                        when (sportTrack.sportType) {
                                            is SportTypes.CycloInDoor -> formatSessionLabel(localizableManager, localizableManager.getString(R.string.cycloindoor))

                                            is SportTypes.Barre -> formatSessionLabel(localizableManager, localizableManager.getString(R.string.barre))

                                            is SportTypes.KickBoxing -> formatSessionLabel(localizableManager, localizableManager.getString(R.string.kickboxing))

                                            is SportTypes.Pilates -> formatSessionLabel(localizableManager, localizableManager.getString(R.string.pilates))

                                            is SportTypes.Dance -> formatSessionLabel(localizableManager, localizableManager.getString(R.string.dance))

                                            is SportTypes.Yoga -> formatSessionLabel(localizableManager, localizableManager.getString(R.string.yoga))

                                            is SportTypes.Fitness -> formatSessionLabel(localizableManager, localizableManager.getString(R.string.fitness))

                                            is SportTypes.Walking -> formatSessionLabel(localizableManager, localizableManager.getString(R.string.walk))

                                            is SportTypes.Running -> localizableManager.getString(R.string.run)

                                            is SportTypes.Unknown -> ""
                                        }
                                    } else null

                                    // With no localizableManager the session name is empty.
                                    localizedActivityString = category ?: ""
                                    // The sport track's own dateCalendar is formatted here, not
                                    // the grouping calendar, although for sport tracks the two
                                    // normally come from the same field.
                                    val date = DateFormats.formatTime(sportTrack.dateCalendar.time)
                                    // The duration is divided by 60 using integer division, so
                                    // values from 0 to 59 give no label. For example, 150 becomes
                                    // 2 and is formatted into duration_in_min. Without a manager
                                    // the pattern is empty and the label is "".
                                    val duration = if (sportTrack.duration / 60 != 0) (localizableManager?.getString(R.string.duration_in_min) ?: "").format(
                                        sportTrack.duration / 60
                                    ) else null
                                    // A sport track shows a container label only when it belongs
                                    // to a challenge or running challenge; a workout container,
                                    // unlike for videos, shows nothing.
                                    val includedIn = historyEntry.includedIn.let {
                                        when (it.type) {
                                            HistoryItemTypeEnum.CHALLENGE, HistoryItemTypeEnum.RUNNING_CHALLENGE -> localizableManager?.getString(R.string.ot_race_in_challenge) ?: ""
                                            else -> null
                                        }
                                    }
                                    val distance = sportTrack.distance
                                    // Sessions without an icon use the accent colour
                                    val distanceColor = DefaultColors.accentColor.takeIf { iconRes == null }
                                        ?: DefaultColors.fallbackColor
                                        // The row takes the same isNewMonth and displayDay as the
                                        // other row types, so the day column stays blank when this
                                        // entry shares a day with the one before.
                                        historyList.add(
                                            HistoryListItem.SessionItem(
                                                id = historyEntry.id,
                                                name = localizedActivityString,
                                                date = date,
                                                duration = duration,
                                                includedIn = includedIn,
                                                isNewMonth = showMonthName,
                                                day = displayDay,
                                                sportTrack = sportTrack,
                                                iconRes = iconRes,
                                                distance = distance,
                                                distanceColor = distanceColor,
                                            )
                                        )
                                } else if (historyEntry.watchedVideoSummary.id != "-1" && historyType == HistoryItemTypeEnum.WATCHED_VIDEO) {
                                    val video = historyEntry.watchedVideoSummary
                                    // A missing watching date gives a null date, which is later
                                    // turned into an empty string. The duration uses the same
                                    // divide-by-60 rule as sport tracks, and the container label
                                    // covers workouts as well as both challenge kinds.
                                    val (dateToShow, durationToShow, containerToShow) =
                                        Triple(
                                            historyEntry.watchedVideoSummary.watchingDateCalendar?.time?.let {
                                                DateFormats.formatTime(it)
                                            },
                                            if (video.duration / 60 != 0)
                                                (localizableManager?.getString(R.string.duration_in_min) ?: "")
                                                    .format(video.duration / 60)
                                            else null,
                                            when (historyEntry.includedIn.type) {
                                                // Both challenge kinds share the
                                                // session-in-challenge text, while workouts use the
                                                // session-in-program text.
                                                HistoryItemTypeEnum.CHALLENGE,
                                                HistoryItemTypeEnum.RUNNING_CHALLENGE ->
                                                    localizableManager?.getString(R.string.ot_session_in_challenge) ?: ""

                                                HistoryItemTypeEnum.WORKOUT ->
                                                    localizableManager?.getString(R.string.ot_session_in_program) ?: ""
                                                else -> null
                                            }
                                        )
                                    historyList.add(
                                        HistoryListItem.SessionItem(
                                            id = historyEntry.id,
                                            name = video.title,
                                            date = dateToShow.orEmpty(),
                                            duration = durationToShow,
                                            includedIn = containerToShow,
                                            isNewMonth = showMonthName,
                                            day = displayDay,
                                            watchedVideoSummary = video,
                                            imageUrl = video.squareImageUrl.takeIf { it.isNotEmpty() }
                                        )
                                    )
                                } else if (historyEntry.workout.id != "-1" && historyType == HistoryItemTypeEnum.WORKOUT) {
                                    // Workouts, challenges and events become ActivityItem rows
                                    // that differ only in which summary they carry and where the
                                    // title and square image come from. An empty image URL becomes
                                    // null.
                                    val workout = historyEntry.workout
                                    historyList.add(
                                        HistoryListItem.ActivityItem(
                                            type = historyType,
                                            title = workout.title,
                                            isNewMonth = showMonthName,
                                            day = displayDay,
                                            workout = workout,
                                            imageUrl = workout.squareImageUrl.takeIf { it.isNotEmpty() },
                                        )
                                    )
                                } else if (historyEntry.challenge.id != "-1" && historyType == HistoryItemTypeEnum.CHALLENGE) {
                                    val challenge = historyEntry.challenge
                                    historyList.add(
                                        HistoryListItem.ActivityItem(
                                            type = historyType,
                                            title = challenge.title,
                                            isNewMonth = showMonthName,
                                            day = displayDay,
                                            challenge = challenge,
                                            imageUrl = challenge.squareImageUrl.takeIf { it.isNotEmpty() },
                                        )
                                    )
                                } else if (historyEntry.runningChallenge.id != "-1" && historyType == HistoryItemTypeEnum.RUNNING_CHALLENGE) {
                                    // Unlike other activity rows, running challenges also carry a
                                    // distance, converted with toInt, and always use the accent
                                    // colour.
                                    val runningChallenge = historyEntry.runningChallenge
                                    historyList.add(
                                        HistoryListItem.ActivityItem(
                                            type = historyType,
                                            title = runningChallenge.title,
                                            isNewMonth = showMonthName,
                                            day = displayDay,
                                            runningChallenge = runningChallenge,
                                            imageUrl = runningChallenge.squareImageUrl.takeIf { it.isNotEmpty() },
                                            distance = runningChallenge.distance.toInt(),
                                            distanceColor = DefaultColors.accentColor,
                                        )
                                    )
                                } else if (historyEntry.inProgressSummary.id != "-1" && historyType == HistoryItemTypeEnum.IN_PROGRESS) {
                                    // In-progress rows carry no day or month flag, and they pass
                                    // both image URLs through without the empty-string check used
                                    // elsewhere.
                                    val inProgress = historyEntry.inProgressSummary
                                    historyList.add(
                                        HistoryListItem.InProgressItem(
                                            id = inProgress.id,
                                            type = inProgress.type,
                                            title = inProgress.title,
                                            accentImgUrl = inProgress.landscapeImageUrl,
                                            imageUrl = inProgress.squareImageUrl,
                                            progress = inProgress.progress
                                        )
                                    )
                                }
                            }
                            // The list built above, headers included, is sorted again with
                            // HistoryListItemComparator, so the final order depends on that
                            // comparator as well as on the insertion order. The sorted copy
                            // becomes the new items.
                            historyList.sortedWith(HistoryListItemComparator())
                        })
                    )
                }
                is Resource.Error -> {
                    // Only the error is set; items from an earlier successful load stay in the
                    // copied state.
                    updateUiState(getUiState().copy(error = result.error))
                }
                else -> Unit
            }
        }
    }

    /** Opens [target] (a page, an event, a running challenge); the fragment's navigation carries it out. */
    fun dispatch(target: ChallengeTarget, isMQA: Boolean) = navigate(target)

    /**
     * Replaces the whole state in one assignment, so callers pass a full copy, as
     * requestHistoryData does.
     */
    fun updateUiState(state: HistoryUiState) {
        uiState.value = state
    }

    /**
     * Builds labels such as the yoga session text: the localized ot_session_of pattern is
     * formatted with the category name lowercased, so "Yoga" is inserted as "yoga". String.format
     * uses the default locale.
     */
    private fun formatSessionLabel(manager: LocalizableManager, categoryName: String): String {
        val prefix = manager.getLocalizedString(R.string.ot_session_of).toString()
        return String.format(prefix, categoryName.lowercase())
    }

}
