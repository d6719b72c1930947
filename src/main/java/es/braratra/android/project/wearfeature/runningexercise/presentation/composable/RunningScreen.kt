/*
 * The running workout screen on the watch. It reads the RunningViewModel's ui state on each
 * composition and lays it out as a three-page pager: one live figure, the pause and stop controls,
 * and the music remote. Dialogs appear over the pager for a training started from the phone and
 * for a kilometre milestone. The view model is added as message and data listener on the first
 * composition and removed on dispose. On the first launch the screen asks for the view model's
 * permissions and then calls its onCreate.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.wear.compose.material.TimeText
import androidx.wear.compose.material.dialog.Dialog
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonwearable.ui.composable.PlayAndPauseScreen
import es.braratra.android.project.commonwearable.ui.composable.WearBaseText
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel

/**
 * The running workout: the live figures (a tap cycles through them), the pause/stop page and the
 * phone's music remote. A kilometre reached shows its feedback; stopping goes to the summary.
 */
@Composable
fun RunningScreen(
    getViewModelFactory: () -> ViewModelProvider.Factory,
    popBackStack: () -> Unit,
    onPermissionsRequested: (permissions: Map<String, Boolean>, sportType: SportActivityTypes) -> Unit,
    onPlayOrPausePressed: (playOrPause: Boolean, sportType: SportActivityTypes) -> Unit,
    onCreateComposable: () -> Unit,
    onCreateNewTraining: (sportType: String) -> Unit,
    onMakeVibration: () -> Unit,
    onStopPressed: (sportType: SportActivityTypes, showResume: Boolean) -> Unit,
    sportType: SportActivityTypes,
    localizableManager: LocalizableManager,
    messageClient: MessageClient,
    dataClient: DataClient,
    viewModel: RunningViewModel = viewModel(factory = getViewModelFactory()),
) {
    // Only an explicit denial of ACTIVITY_RECOGNITION leaves the screen.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result["android.permission.ACTIVITY_RECOGNITION"] == false) popBackStack()
        else onPermissionsRequested(result, sportType)
    }
    // Everything below is taken from this one snapshot of the state for the current composition.
    val state = viewModel.getUiState()
    val status = state.sportTrack?.status
    // Both kinds of pause count as paused, so the play/pause action gets the same flag whichever
    // one paused the track.
    val isExercisePaused = status is SportTrackStatus.UserPaused || status is SportTrackStatus.AutoPaused
    // Starts from the view type kept in the session settings. remember keeps the tapped choice
    // across recompositions while the screen stays composed.
    val currentViewType = remember { mutableIntStateOf(viewModel.sessionDataSource.viewType) }

    // The listeners are added once for the screen and removed when the running stops or the
    // screen leaves composition.
    val listenData = remember { mutableStateOf(true) }
    // The flag is cleared before the listeners are added, and remember keeps it for the life of
    // the composition, so later recompositions skip this block and never add the view model twice.
    if (listenData.value) {
        listenData.value = false
        messageClient.addListener(viewModel)
        dataClient.addListener(viewModel)
    }
    // Keyed on Unit, this effect runs its dispose only once, when the screen leaves composition,
    // which matches the single add above.
    DisposableEffect(Unit) {
        onDispose {
            messageClient.removeListener(viewModel)
            dataClient.removeListener(viewModel)
        }
    }

    // A training started from the phone while running: vibrate once and offer to finish this one.
    if (state.message != null && !state.isMessageHandled && state.message?.path == "/start_training") {
        if (state.shouldVibrate) {
            onMakeVibration()
            // The flag is cleared right after vibrating, so recompositions while the dialog stays
            // up do not vibrate again. The copy starts from a fresh getUiState rather than the
            // local snapshot.
            viewModel.setUiState(viewModel.getUiState().copy(shouldVibrate = false))
        }
        // onDismissRequest does nothing, so this dialog closes only through its own stop or reset
        // actions.
        Dialog(showDialog = true, onDismissRequest = {}) {
            es.braratra.android.project.commonwearable.ui.composable.DuplicateExerciseScreen(
                localizableManager,
                RunningScreenStopAndReleaseAction(messageClient, viewModel, dataClient, onStopPressed, sportType),
                RunningScreenResetAction(viewModel),
            )
        }
    }

    // A kilometre reached: vibrate and show its feedback until dismissed.
    if (state.milestone != null && !state.isMilestoneHandled) {
        // Dismissing the dialog and the feedback screen's own action run the same reset, so either
        // one clears the milestone.
        Dialog(showDialog = true, onDismissRequest = RunningScreenResetUiStateAction(viewModel)) {
            RunningFeedbackScreen(state.milestone, localizableManager, RunningScreenResetUiStateAction(viewModel))
        }
        // Keyed on the milestone, the vibration fires once for each new milestone value rather
        // than on every recomposition.
        LaunchedEffect(state.milestone) { onMakeVibration() }
    }

    // This callback runs on every composition, not just the first.
    onCreateComposable()

    LaunchedEffect(Unit) {
        // onCreate runs right after the request is launched, without waiting. The permission
        // result arrives later in the launcher callback above.
        launcher.launch(viewModel.requiredPermissions)
        viewModel.onCreate()
    }

    // The page count is fixed at 3, matching the when below, where every page past 1 is the music
    // page.
    val pagerState = rememberPagerState { 3 }
    Box(modifier = Modifier.fillMaxSize()) {
        TimeText()
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            when (page) {
                0 -> RunningView(
                    currentViewType = currentViewType.intValue,
                    localizableManager = localizableManager,
                    sportTrack = state.sportTrack,
                    onClick = RunningScreenViewTypeAction(viewModel, currentViewType),
                )

                // The sport type falls back to the screen's argument until the track reports its
                // own.
                1 -> PlayAndPauseScreen(
                    status,
                    state.sportTrack?.sportType ?: sportType,
                    state.sportTrack?.ppmAverage,
                    state.sportTrack?.duration,
                    state.sportTrack?.paceKm,
                    localizableManager,
                    RunningScreenPlayPauseAction(onPlayOrPausePressed, isExercisePaused, sportType, viewModel),
                    RunningScreenStopAndReleaseAction(messageClient, viewModel, dataClient, onStopPressed, sportType),
                )

                else -> MusicControlsScreen(state.music, viewModel)
            }
        }
    }
}

/**
 * One live figure of the running, by view type: 0 time, 1 distance, 2 pace, 3 heart rate,
 * 4 calories.
 */
@Composable
fun RunningView(
    currentViewType: Int,
    localizableManager: LocalizableManager,
    sportTrack: SportTrackBo?,
    onClick: () -> Unit,
) {
    val (value, label) = when (currentViewType) {
        // The distance is divided by 1000 and shown with two decimals, so 5234 gives "5.23".
        // String.format uses the default locale, so the separator can be a comma.
        1 -> "%.2f".format((sportTrack?.distance ?: 0) / 1000.0) to localizableManager.getString(R.string.km)
        // Pace is formatted as seconds just as it comes, while the time figure divides duration by
        // 1000 first. A missing track shows zero in every figure.
        2 -> formatSeconds(sportTrack?.paceKm ?: 0) to localizableManager.getString(R.string.pace)
        3 -> (sportTrack?.ppmAverage ?: 0).toString() to localizableManager.getString(R.string.lpm)
        4 -> (sportTrack?.totalCalories ?: 0).toString() to localizableManager.getString(R.string.kcal)
        else -> formatSeconds((sportTrack?.duration ?: 0) / 1000) to localizableManager.getString(R.string.time_label)
    }
    // The whole column is the tap target, so a tap anywhere on the page runs onClick.
    Column(
        modifier = Modifier.fillMaxSize().clickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        WearBaseText(text = value, fontSize = 36.sp, fontWeight = FontWeight.Bold)
        WearBaseText(text = label.uppercase(), fontSize = 12.sp)
    }
}

/**
 * Hours appear only from 3600 seconds up. For example, 3725 gives 1, 3725/60%60 = 2 and 3725%60 =
 * 5, so "1:02:05", while 125 gives "02:05".
 */
private fun formatSeconds(seconds: Int): String =
    if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    else "%02d:%02d".format(seconds / 60, seconds % 60)
