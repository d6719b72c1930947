/*
 * Renders the activity history tab from the state held by HistoryViewModel. HistoryScreen reads
 * the UI state, starts a data request while isLoading is set, shows a skeleton while
 * isTrainingVisible is true, shows an error view with reload while error is non-null, and fades in
 * the content once items exist. Reload works by writing isLoading = true back into the state,
 * which brings the loading branch back on the next composition. HistoryScreenContent counts real
 * entries to choose between the list and the empty state, and adds a show-training section when
 * exactly one such entry exists.
 */
package es.braratra.android.project.myactivity.presentation.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.util.ImageFileWriter
import es.braratra.android.project.data.model.sportTrack.SportTrackSummaryBo
import es.braratra.android.project.data.model.video.WatchedVideoSummaryBo
import es.braratra.android.project.myactivity.presentation.composable.skeleton.HistorySkeletonScreen
import es.braratra.android.project.myactivity.presentation.viewmodel.HistoryViewModel
import history.HistoryListItem
import theme.DefaultColors

/**
 * The skeleton, the error view and the list are separate siblings, so more than one can be
 * composed at once; for example, an error with a non-null item list shows both. Every callback
 * passes through unchanged to HistoryScreenContent.
 */
@Composable
fun HistoryScreen(
    viewModel: HistoryViewModel,
    isTabletMode: Boolean,
    manager: LocalizableManager?,
    onSportTrackClicked: (String, SportTrackSummaryBo) -> Unit,
    onWatchedVideoClicked: (String, WatchedVideoSummaryBo) -> Unit,
    onEventClicked: (String) -> Unit,
    onWorkoutClicked: (String) -> Unit,
    onChallengeClicked: (String) -> Unit,
    onRunningChallengeClicked: (String) -> Unit,
    onInProgressItemClicked: (HistoryListItem.InProgressItem) -> Unit,
    onShowTrainingClicked: () -> Unit,
) {
    // This is a snapshot for this composition only; the effect and the reload handler call
    // getUiState again, so their copy starts from the latest state rather than from this value.
    val uiState = viewModel.getUiState()
    val historyItems = uiState.items

    // The request is launched once on entering this branch, and the flag is cleared inside the
    // effect after the request call so the next composition does not request again. A new load
    // (reload, or a run saved meanwhile) also drops an earlier error.
    if (uiState.isLoading) {
        // The key is the constant Unit, so the effect restarts only when the isLoading branch
        // leaves composition and later comes back, as it does after reload sets the flag again.
        LaunchedEffect(Unit) {
            viewModel.requestHistoryData(manager)
            viewModel.updateUiState(viewModel.getUiState().copy(isLoading = false, error = null))
        }
    }

    // The skeleton fades out over 1000 ms while the list below fades in over the same 1000 ms on
    // the inverted condition, so the two cross-fade.
    AnimatedVisibility(
        visible = uiState.isTrainingVisible,
        exit = fadeOut(animationSpec = tween(1000)),
    ) {
        HistorySkeletonScreen(isTabletMode)
    }

    if (uiState.error != null) {
        HistoryErrorState(
            localizableManager = manager,
            onReloadClick = { viewModel.updateUiState(viewModel.getUiState().copy(isLoading = true, error = null)) },
        )
        // The error is cleared when reload is tapped, so the error screen stays until then
        // unless the state changes.
    }

    // Null means nothing has been loaded yet; an empty list still goes on to HistoryScreenContent,
    // which then shows the empty state.
    if (historyItems != null) {
        AnimatedVisibility(
            visible = !uiState.isTrainingVisible,
            enter = fadeIn(animationSpec = tween(1000)),
        ) {
            // A missing stored value becomes an empty string through orEmpty before it reaches
            // HistoryItemsList.
            val scrollStateKeyValue = viewModel.sessionDataSource.getStoredValue("HISTORY_SCROLL_KEY").orEmpty()
            val emptyStateBackgroundImageUrl = ImageFileWriter.getImageUrl("historial_empty_state", null)

            HistoryScreenContent(
                viewModel = viewModel,
                historyItems = historyItems,
                isTabletMode = isTabletMode,
                scrollStateKeyValue = scrollStateKeyValue,
                manager = manager,
                emptyStateBackgroundImageUrl = emptyStateBackgroundImageUrl,
                onSportTrackClicked = onSportTrackClicked,
                onWatchedVideoClicked = onWatchedVideoClicked,
                onEventClicked = onEventClicked,
                onWorkoutClicked = onWorkoutClicked,
                onChallengeClicked = onChallengeClicked,
                onRunningChallengeClicked = onRunningChallengeClicked,
                onInProgressItemClicked = onInProgressItemClicked,
                onShowTrainingClicked = onShowTrainingClicked,
            )
        }
    }
}

@Composable
fun HistoryScreenContent(
    viewModel: HistoryViewModel,
    historyItems: List<HistoryListItem>,
    isTabletMode: Boolean,
    scrollStateKeyValue: String,
    manager: LocalizableManager?,
    emptyStateBackgroundImageUrl: String,
    onSportTrackClicked: (String, SportTrackSummaryBo) -> Unit,
    onWatchedVideoClicked: (String, WatchedVideoSummaryBo) -> Unit,
    onEventClicked: (String) -> Unit,
    onWorkoutClicked: (String) -> Unit,
    onChallengeClicked: (String) -> Unit,
    onRunningChallengeClicked: (String) -> Unit,
    onInProgressItemClicked: (HistoryListItem.InProgressItem) -> Unit,
    onShowTrainingClicked: () -> Unit,
) {
    // Only in-progress, session and activity entries count; any other HistoryListItem subtype is
    // ignored. For example, a list of one entry of another subtype plus one SessionItem gives 1.
    val actualItems = historyItems.count {
        it is HistoryListItem.InProgressItem || it is HistoryListItem.SessionItem || it is HistoryListItem.ActivityItem
    }
    if (actualItems > 0) {
        // Rebuilds the list whenever the refreshing flag changes
        key(viewModel.getUiState().isRefreshing) {
            Column(
                modifier = Modifier
                    .background(color = DefaultColors.screenBackground, shape = RectangleShape),
            ) {
                HistoryItemsList(
                    historyItems = historyItems,
                    isTabletMode = isTabletMode,
                    localizableManager = manager,
                    scrollStateKeyValue = scrollStateKeyValue,
                    onSportTrackClicked = onSportTrackClicked,
                    onWatchedVideoClicked = onWatchedVideoClicked,
                    onEventClicked = onEventClicked,
                    onWorkoutClicked = onWorkoutClicked,
                    onChallengeClicked = onChallengeClicked,
                    onRunningChallengeClicked = onRunningChallengeClicked,
                    onInProgressItemClicked = onInProgressItemClicked,
                )

                // With exactly one real entry, the show-training section is placed below the list.
                // Its padding is 250 dp at the sides and 120 dp at the bottom on tablets, and 16
                // dp on each of those sides otherwise.
                if (actualItems == 1) {
                    // Inside the Column, weight(1f) takes all remaining height, which pushes the
                    // section to the bottom.
                    Spacer(modifier = Modifier.weight(1f))
                    ShowTrainingSection(
                        isTabletMode = isTabletMode,
                        localizableManager = manager,
                        onShowTrainingClicked = onShowTrainingClicked,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = if (isTabletMode) 250.dp else 16.dp,
                                end = if (isTabletMode) 250.dp else 16.dp,
                                bottom = if (isTabletMode) 120.dp else 16.dp,
                            ),
                    )
                }
            }
            // This runs each time the keyed block composes and sets isRefreshing back to false
            // once the list has been emitted, so a refresh that set it to true is reset after the
            // rebuild.
            viewModel.updateUiState(viewModel.getUiState().copy(isRefreshing = false))
        }
    } else {
        // Reached when the count is zero, which includes an empty item list.
        HistoryEmptyState(
            isTabletMode = isTabletMode,
            localizableManager = manager,
            backgroundImageUrl = emptyStateBackgroundImageUrl,
            onShowTrainingClicked = onShowTrainingClicked,
        )
    }
}
