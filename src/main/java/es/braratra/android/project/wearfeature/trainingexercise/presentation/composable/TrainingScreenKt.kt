/*
 * Renders a Wear OS training screen as a horizontal pager. Page 0 shows live metrics and switches
 * between a time-led and a calories-led layout on each tap. Page 1 holds play, pause and stop
 * controls, and page 2, which exists only while sessionDataSource reports training, holds video
 * controls. On every recomposition TrainingScreen checks the view model's UI state for a video
 * command, an incoming "/start_training" message and a saved or deleted training, and sets a
 * handled flag for each through setUiState so it acts once. Work leaves the screen through its
 * callbacks and the view model's send methods, and the first composition requests permissions
 * before calling viewModel.onCreate.
 */
package es.braratra.android.project.wearfeature.trainingexercise.presentation.composable

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.wear.compose.material.HorizontalPageIndicator
import androidx.wear.compose.material.PageIndicatorState
import androidx.wear.compose.material.TimeText
import androidx.wear.compose.material.dialog.Dialog
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.utils.fillMaxHorizontalRectangle
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonwearable.ui.composable.DuplicateExerciseScreen
import es.braratra.android.project.commonwearable.ui.composable.PlayAndPauseScreen
import es.braratra.android.project.commonwearable.ui.composable.WearBaseText
import es.braratra.android.project.commonwearable.utils.getPulsesPerMinutes
import es.braratra.android.project.commonwearable.utils.getValueCalories
import es.braratra.android.project.commonwearable.utils.getValueDuration
import es.braratra.android.project.commonwearable.utils.orZero
import es.braratra.android.project.commonwearable.utils.toStartTrainingBo
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.wearfeature.trainingexercise.presentation.viewModel.TrainingViewModel
import java.util.Locale
import theme.wearBaseTextStyle
import viewtype.TrainingDataType

/**
 * Lays out calories as the large headline, with the average heart rate and the duration below a
 * divider; it is a ColumnScope extension because the spacers use the column's weight modifier.
 */
@Composable
fun ColumnScope.TrainingCaloriesData(
    duration: Int,
    ppm: Int,
    calories: Int,
    localizableManager: LocalizableManager
) {
    val context = LocalContext.current
    // This spacer and the one after the headline take equal weight, so the headline sits midway
    // between the top of the column and the divider.
    Spacer(modifier = Modifier.weight(1f))
    Column(
        modifier = Modifier.fillMaxWidth(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WearBaseText(
            text = calories.getValueCalories(context),
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold,
            style = wearBaseTextStyle
        )
        WearBaseText(
            text = localizableManager.getString(R.string.calories).uppercase(Locale.ROOT),
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            style = wearBaseTextStyle
        )
    }
    Spacer(modifier = Modifier.weight(1f))
    Divider()
    Row(
        modifier = Modifier.fillMaxHorizontalRectangle(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The heart-rate block is left out when the average is 0; with SpaceBetween the duration
        // column is then the only child and sits at the start of the row.
        if (ppm != 0) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon has no content description because the number and label beside it
                    // carry the meaning.
                    Image(
                        painter = painterResource(id = R.drawable.ic_empty_heart),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 5.dp).size(13.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    WearBaseText(
                        text = context.getPulsesPerMinutes(ppm),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        style = wearBaseTextStyle
                    )
                }
                WearBaseText(
                    text = localizableManager.getString(R.string.lpm).uppercase(Locale.ROOT),
                    fontSize = 10.sp,
                    style = wearBaseTextStyle
                )
            }
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WearBaseText(
                text = duration.getValueDuration(context),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                style = wearBaseTextStyle
            )
            WearBaseText(
                text = localizableManager.getString(R.string.time).uppercase(Locale.ROOT),
                fontSize = 10.sp,
                style = wearBaseTextStyle
            )
        }
    }
}

/**
 * Hosts the training session: it wires the view model to the wearable data and message clients,
 * turns UI-state changes into callback calls, and draws the pager; the view model defaults to one
 * built from getViewModelFactory.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TrainingScreen(
    getViewModelFactory: () -> ViewModelProvider.Factory,
    popBackStack: () -> Unit,
    onPermissionsRequested: (permissions: Map<String, Boolean>, sportType: SportActivityTypes) -> Unit,
    onPlayOrPausePressed: (playOrPause: Boolean, sportType: SportActivityTypes) -> Unit,
    onCreateComposable: () -> Unit,
    onCreateNewTraining: (sportType: String) -> Unit,
    onMakeVibration: () -> Unit,
    onStopPressed: (sportType: SportActivityTypes, stopPagerState: Boolean) -> Unit,
    localizableManager: LocalizableManager,
    sportType: SportActivityTypes,
    dataClient: DataClient,
    messageClient: MessageClient,
    viewModel: TrainingViewModel = viewModel(factory = getViewModelFactory())
) {
    // The permission result maps each permission name to granted or not; only an explicit false
    // for ACTIVITY_RECOGNITION leaves the screen, and a missing entry goes on to
    // onPermissionsRequested with the whole map.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        if (result["android.permission.ACTIVITY_RECOGNITION"] == false) popBackStack()
        else onPermissionsRequested(result, sportType)
    }
    // Read on every recomposition, so the page count grows from 2 to 3 when the session starts
    // training; the pager state and indicator both read this value.
    val maxPages = if (viewModel.sessionDataSource.isTraining()) 3 else 2
    // The view type is kept in viewModel.sessionDataSource so it survives this screen. This local state
    // mirrors it so that a tap recomposes the page.
    var currentViewType by remember { mutableIntStateOf(viewModel.sessionDataSource.getTrainingViewType()) }
    val context = LocalContext.current
    val state = viewModel.getUiState()
    val status = state.sportTrack?.status
    // A null sportTrack or status counts as not paused, so before the first track update the
    // controls act as if the exercise is running.
    val isExercisePaused =
        status is SportTrackStatus.UserPaused || status is SportTrackStatus.AutoPaused
    val listenData = remember { mutableStateOf(true) }

    // The flag is remembered and cleared during composition, so both listeners are added once for
    // the lifetime of this screen rather than again on every recomposition. They are removed at
    // stop or finish, or when the screen leaves composition.
    if (listenData.value) {
        listenData.value = false
        messageClient.addListener(viewModel)
        dataClient.addListener(viewModel)
    }
    // Keyed on Unit, so the removal runs once, when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            messageClient.removeListener(viewModel)
            dataClient.removeListener(viewModel)
        }
    }

    var selectedPage by remember { mutableIntStateOf(0) }
    val pagerState = rememberPagerState { maxPages }
    // Rebuilt only when maxPages changes; selectedPage reads the pager live, and pageOffset stays
    // 0, so the indicator jumps between pages rather than following the swipe.
    val pageIndicatorState: PageIndicatorState = remember(maxPages) {
        object : PageIndicatorState {
            override val pageOffset: Float
                get() = 0f
            override val selectedPage: Int
                get() = pagerState.currentPage
            override val pageCount: Int
                get() = maxPages
        }
    }

    // A video command is acted on only while training and only once, because videoHandled is set
    // at the end whichever branch ran, including when isPlaying is null and nothing is called.
    state.video?.let {
        if (!state.videoHandled && viewModel.sessionDataSource.isTraining()) {
            if (it.isStopped == true) {
                onStopPressed(sportType, true)
                dataClient.removeListener(viewModel)
            } else {
                // A playing video is passed on as false and a stopped one as true, the same values
                // the play/pause page passes when the exercise is paused and running respectively.
                val isPlayed = it.isPlaying
                if (isPlayed == true) {
                    onPlayOrPausePressed(false, sportType)
                } else if (isPlayed == false) {
                    onPlayOrPausePressed(true, sportType)
                }
            }
            // The copy is taken from a fresh getUiState rather than the captured state, so any
            // change the view model made since this pass began is kept.
            viewModel.setUiState(viewModel.getUiState().copy(videoHandled = true))
        }
    }

    // Only the "/start_training" path is handled; any other path, or data that gives no
    // StartTrainingBo, leaves isMessageHandled false and the message stays in state.
    state.message?.let {
        if (!state.isMessageHandled) {
            val path = it.path
            val data: ByteArray? = it.data
            if (path == "/start_training") {
                val trainingBo = data?.toStartTrainingBo()
                if (trainingBo != null) {
                    // The new training is stored first because the finish step below and the
                    // save-or-delete step later read it back from sessionDataSource.
                    viewModel.sessionDataSource.setStartTraining(trainingBo)
                    // Vibrates once per stored request, then clears the flag from a fresh copy of
                    // the state so the following setUiState calls keep it cleared.
                    if (state.shouldVibrate) {
                        onMakeVibration()
                        viewModel.setUiState(viewModel.getUiState().copy(shouldVibrate = false))
                    }
                    // A running request finishes the current session at once; the duration passed
                    // is the one just stored, or 0 when it is null.
                    if (trainingBo.sportActivityTypes is SportActivityTypes.Running) {
                        onStopPressed(sportType, false)
                        viewModel.onFinishTraining(viewModel.sessionDataSource.getStartTraining().duration ?: 0, context, sportType)
                        viewModel.setUiState(viewModel.getUiState().copy(isMessageHandled = true))
                    } else {
                        // The dialog is composed on each pass while isMessageHandled is false and
                        // ignores dismiss requests, so only one of its two actions closes it.
                        Dialog(
                            showDialog = true,
                            onDismissRequest = {},
                        ) {
                            DuplicateExerciseScreen(
                                localizableManager,
                                {
                                    // Confirming finishes the current session in the same way as
                                    // the running case, so the new training can start once the
                                    // save or delete completes.
                                    onStopPressed(sportType, false)
                                    viewModel.onFinishTraining(
                                        viewModel.sessionDataSource.getStartTraining().duration ?: 0,
                                        context,
                                        sportType
                                    )
                                    viewModel.setUiState(viewModel.getUiState().copy(isMessageHandled = true))
                                },
                                {
                                    // Declining replaces the stored request with an empty
                                    // StartTrainingBo, which the save-or-delete step then reads.
                                    viewModel.sessionDataSource.setStartTraining(StartTrainingBo())
                                    viewModel.setUiState(viewModel.getUiState().copy(isMessageHandled = true))
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // After the current training is saved or deleted, shouldNavigate is cleared first so later
    // recompositions skip this block; the session is reset and both listeners are removed before
    // the stored start request is read.
    if ((state.isTrainingSaved || state.isTrainingDeleted) && state.shouldNavigate) {
        viewModel.setUiState(viewModel.getUiState().copy(shouldNavigate = false))
        viewModel.resetSession()
        messageClient.removeListener(viewModel)
        dataClient.removeListener(viewModel)
        val startTrainingBo = viewModel.sessionDataSource.getStartTraining()
        if (startTrainingBo.sportActivityTypes != null && startTrainingBo.sportActivityTypes !is SportActivityTypes.Unknown) {
            // This local shadows the sportType parameter and holds the type value of the requested
            // training, which is passed to onCreateNewTraining.
            val sportType = startTrainingBo.sportActivityTypes?.value ?: ""
            // Only a running request carries its countdown and auto-pause settings into the
            // session; a null flag becomes false.
            if ((startTrainingBo.sportActivityTypes?.value ?: "") == SportActivityTypes.Running().value) {
                viewModel.sessionDataSource.setCountDownActive(startTrainingBo.isCountDownEnabled ?: false)
                viewModel.sessionDataSource.setRunningAutoStop(startTrainingBo.isAutoPauseEnabled ?: false)
            }

            // The stored request is cleared and the session flags are set before
            // onCreateNewTraining, so the next screen reads them as inactive and running.
            viewModel.sessionDataSource.setStartTraining(StartTrainingBo())
            viewModel.sessionDataSource.setActive(false)
            viewModel.sessionDataSource.setTrainingRunning(true)
            onCreateNewTraining(sportType)
        } else {
            // No usable pending request, either because none arrived or because the dialog
            // declined it, so the screen resets and goes back.
            viewModel.setUiState(viewModel.getUiState().copy(shouldNavigate = false))
            viewModel.resetSession()
            popBackStack()
        }
    }

    // Called on every recomposition of this screen, not once.
    onCreateComposable()

    // Runs once when the screen enters composition; launch returns at once, so onCreate runs
    // before the user answers the permission prompt.
    LaunchedEffect(Unit) {
        launcher.launch(viewModel.requiredPermissions)
        viewModel.onCreate()
    }

    // TimeText and the page indicator are drawn over the pager in this box; the padding leaves 6dp
    // on each side and the bottom and none at the top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 6.dp, end = 6.dp, bottom = 6.dp)
    ) {
        TimeText()
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            selectedPage = pagerState.currentPage
            when (page) {
                // Tapping the metrics steps the stored view type: 0 becomes 1 and 1 becomes 0,
                // while any other stored value n becomes n + 1, which TrainingView draws as the
                // time layout.
                0 -> TrainingView(
                    localizableManager = localizableManager,
                    currentViewType = currentViewType,
                    sportTrack = state.sportTrack,
                    onClick = {
                        // Cycles through the view types, going back to the first after type 1
                        val sessionDataSource = viewModel.sessionDataSource
                        val viewType = sessionDataSource.getTrainingViewType()
                        val newViewType = if (viewType == 1) 0 else viewType + 1
                        sessionDataSource.setTrainingViewType(newViewType)
                        currentViewType = newViewType
                    }
                )

                // The play/pause action first reports the opposite of the paused state to the
                // caller, then sends the toggle through the view model; stop removes the data
                // listener before sending the stop action and calling onStopPressed with true.
                1 -> PlayAndPauseScreen(
                    state.sportTrack?.status,
                    state.sportTrack?.sportType,
                    state.sportTrack?.ppmAverage,
                    state.sportTrack?.duration,
                    state.sportTrack?.distance,
                    localizableManager,
                    {
                        onPlayOrPausePressed(!isExercisePaused, sportType)
                        if (isExercisePaused) {
                            viewModel.sendPlayOrPauseAction()
                        } else {
                            viewModel.sendPlayOrPauseAction()
                        }
                    },
                    {
                        dataClient.removeListener(viewModel)
                        viewModel.sendStopAction()
                        onStopPressed(sportType, true)
                    }
                )

                // Reachable only when maxPages is 3; the control's isPlaying value goes to the
                // caller before the toggle is sent through the view model.
                2 -> VideoControlScreen(
                    state.video,
                    viewModel
                ) { isPlaying ->
                    onPlayOrPausePressed(isPlaying, sportType)
                    if (isExercisePaused) {
                        viewModel.sendPlayOrPauseAction()
                    } else {
                        viewModel.sendPlayOrPauseAction()
                    }
                }

                else -> {}
            }
        }
        // Placed after the pager in the box so it is drawn on top of the pages.
        HorizontalPageIndicator(pageIndicatorState = pageIndicatorState)
    }
}

/**
 * Mirror of TrainingCaloriesData with duration as the headline and calories in the lower right;
 * the heart-rate block is again hidden when the average is 0.
 */
@Composable
fun ColumnScope.TrainingTimeData(
    duration: Int,
    ppm: Int,
    calories: Int,
    localizableManager: LocalizableManager
) {
    val context = LocalContext.current
    Spacer(modifier = Modifier.weight(1f))
    Column(
        modifier = Modifier.fillMaxWidth(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WearBaseText(
            text = duration.getValueDuration(context),
            fontSize = 40.sp,
            fontWeight = FontWeight.Bold,
            style = wearBaseTextStyle
        )
        WearBaseText(
            text = localizableManager.getString(R.string.time).uppercase(Locale.ROOT),
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            style = wearBaseTextStyle
        )
    }
    // Equal weights with the spacer above centre the duration headline above the divider.
    Spacer(modifier = Modifier.weight(1f))
    Divider()
    Row(
        modifier = Modifier.fillMaxHorizontalRectangle(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // With no heart-rate reading, SpaceBetween puts the calories column alone at the start of
        // the row.
        if (ppm != 0) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_empty_heart),
                        contentDescription = null,
                        modifier = Modifier.padding(top = 5.dp).size(13.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    WearBaseText(
                        text = context.getPulsesPerMinutes(ppm),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        style = wearBaseTextStyle
                    )
                }
                WearBaseText(
                    text = localizableManager.getString(R.string.lpm).uppercase(Locale.ROOT),
                    fontSize = 10.sp,
                    style = wearBaseTextStyle
                )
            }
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            WearBaseText(
                text = calories.getValueCalories(context),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                style = wearBaseTextStyle
            )
            WearBaseText(
                text = localizableManager.getString(R.string.calories).uppercase(Locale.ROOT),
                fontSize = 10.sp,
                style = wearBaseTextStyle
            )
        }
    }
}

/**
 * Makes the whole column a tap target that calls onClick, and picks the calories layout for view
 * type 1 and the time layout for every other value; the nullable track fields pass through orZero
 * before they reach either layout.
 */
@Composable
fun TrainingView(
    localizableManager: LocalizableManager,
    currentViewType: Int,
    sportTrack: SportTrackBo?,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(top = 20.dp).clickable {
            onClick()
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unknown view types fall back to Time, so a stored value outside 0 and 1 still draws a
        // layout.
        val dataType: TrainingDataType = when (currentViewType) {
            0 -> TrainingDataType.Time()
            1 -> TrainingDataType.Calories()
            else -> TrainingDataType.Time()
        }
        when (dataType) {
            is TrainingDataType.Calories -> {
                TrainingCaloriesData(
                    duration = sportTrack?.duration.orZero(),
                    ppm = sportTrack?.ppmAverage.orZero(),
                    calories = sportTrack?.totalCalories.orZero(),
                    localizableManager = localizableManager
                )
            }

            is TrainingDataType.Time -> {
                TrainingTimeData(
                    duration = sportTrack?.duration.orZero(),
                    ppm = sportTrack?.ppmAverage.orZero(),
                    calories = sportTrack?.totalCalories.orZero(),
                    localizableManager = localizableManager
                )
            }

            else -> {}
        }
        // The bottom spacer is 16dp on round screens and 13dp on others.
        Spacer(
            modifier = Modifier.height(
                if (LocalConfiguration.current.isScreenRound) {
                    16.dp
                } else {
                    13.dp
                }
            )
        )
    }
}
