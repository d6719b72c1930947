/*
 * Renders the summary of a finished run on a Wear OS watch, with distance, time, calories, average
 * heart rate, per-kilometre paces, fastest and slowest kilometre, slope, altitude and heart rate,
 * followed by Save and Discard buttons. RunningResumeScreen reads the view model's ui state on
 * every recomposition. It registers the view model as a MessageClient listener and turns a
 * "/start_training" message into a save. When the state combines shouldNavigate with
 * isRunningDeleted or isRunningSaved, it clears the session and either goes back or asks for a new
 * training. The helper composables each draw one section from the same SportTrackBo, and the
 * private functions at the end derive the accumulated slope and the rounded altitude extremes from
 * the location altitudes.
 */
package es.braratra.android.project.wearfeature.runningresume.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.wear.compose.foundation.rememberActiveFocusRequester
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText
import com.google.android.gms.wearable.MessageClient
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonwearable.ui.composable.HeartRate
import es.braratra.android.project.commonwearable.ui.composable.HorizontalCharts
import es.braratra.android.project.commonwearable.ui.composable.ScrollStateIndicator
import es.braratra.android.project.commonwearable.ui.composable.VerticalCharts
import es.braratra.android.project.commonwearable.ui.composable.WearBaseButton
import es.braratra.android.project.commonwearable.ui.composable.WearBaseText
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.wearfeature.runningresume.presentation.viewModel.RunningResumeViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import theme.Glitter
import theme.HeightLabelColor
import theme.HighlightColor
import theme.Mandarin
import theme.NoValueColor
import utils.deserialize
import utils.heartRateText
import utils.orZero
import utils.toCaloriesText
import utils.toDistanceWithDecimalsTrainingShare
import utils.toFormat
import utils.toRunningTime
import utils.valueColor

/**
 * Message handling and navigation run directly in the composable body, not inside effects. Each is
 * guarded by a ui state flag that the same block clears through setUiState, so each one acts on
 * the recomposition that first sees its flags. The viewModel default is built from
 * getViewModelFactory, so callers normally pass only the factory.
 */
@Composable
fun RunningResumeScreen(
    getViewModelFactory: () -> ViewModelProvider.Factory,
    popBackStack: () -> Unit,
    localizableManager: LocalizableManager,
    sportType: SportActivityTypes,
    viewModel: RunningResumeViewModel = viewModel(factory = getViewModelFactory()),
    onCreateNewTraining: (String) -> Unit,
    messageClient: MessageClient
) {

    // state is a snapshot taken at the start of this composition. Every check below reads the
    // snapshot, while every write copies viewModel.uiState as it is at that moment, so anything
    // changed since the snapshot is kept.
    val state = viewModel.uiState
    val scrollState = rememberScrollState()
    // calories and heartRate stay nullable. The texts below show orZero() of them, while the
    // colours are chosen from valueColor of their string, or of "" when they are null.
    val calories = state.sportTrack?.totalCalories
    val heartRate = state.sportTrack?.ppmAverage
    val context = LocalContext.current
    // Remembered, so it is true only for the composition that brings this screen in. It is set to
    // false before addListener, which means a recomposition triggered during registration cannot
    // register the listener again.
    var shouldStartSession by remember { mutableStateOf(true) }
    // The message listener is registered only on the first composition
    if (shouldStartSession) {
        shouldStartSession = false
        messageClient.addListener(viewModel)
    }
    // The listener is also removed whenever the screen leaves composition.
    DisposableEffect(messageClient, viewModel) {
        // The keys are messageClient and viewModel, so this removal runs when the screen leaves
        // composition or when either key changes.
        onDispose { messageClient.removeListener(viewModel) }
    }
    // The same object as viewModel under a second name. Both names are used below for the same
    // calls.
    val runningViewModel = viewModel
    // The session data source holds the start-training data. It is written from the incoming
    // message and read again when deciding what follows a save.
    val trainingSession = runningViewModel.sessionDataSource
    val messageEvent = state.message
    // A message is processed once. Any path, including ones not listed in the when, is marked
    // handled at the end, so unmatched messages are dropped.
    if (messageEvent != null && state.isMessageHandled == false) {
        when (messageEvent.path) {
            "/start_training" -> {
                // If the message has no data or it does not deserialize into a StartTrainingBo,
                // nothing is stored and no save happens, but the message is still marked handled
                // below.
                messageEvent.data?.deserialize<StartTrainingBo>()?.let { startTrainingBo ->
                    trainingSession.setStartTraining(startTrainingBo)
                    // The save uses the sportType this screen was opened with, not any type
                    // carried in the message.
                    runningViewModel.onSavePressed(context, sportType)
                }
            }
        }
        viewModel.setUiState(viewModel.uiState.copy(isMessageHandled = true))
    }
    // Discard is checked first, so when both flags are set with canNavigate, the screen discards
    // and goes back instead of starting a new training. shouldNavigate is cleared first, so this
    // navigates once and not again on every recomposition.
    if (state.isRunningDeleted && state.shouldNavigate) {
        viewModel.setUiState(viewModel.uiState.copy(shouldNavigate = false))
        // The listener is removed here as well as in onDispose. resetUiState then clears the flags
        // before leaving the screen.
        messageClient.removeListener(runningViewModel)
        runningViewModel.resetUiState()
        runningViewModel.clearSession()
        popBackStack.invoke()
    } else {
        // Reached only when the running was not deleted. A saved running with shouldNavigate
        // continues with whatever start data the session holds.
        if (state.isRunningSaved && state.shouldNavigate) {
            viewModel.setUiState(viewModel.uiState.copy(shouldNavigate = false))
            runningViewModel.clearSession()
            messageClient.removeListener(runningViewModel)
            // The start data decides what follows the save. It can come from a "/start_training"
            // message or from data set earlier in the session.
            val train = trainingSession.getStartTraining()
            // Example: if sportActivityTypes is null or Unknown, the else branch clears, resets
            // and goes back. Otherwise its value string is passed to onCreateNewTraining.
            if (train.sportActivityTypes != null && train.sportActivityTypes !is SportActivityTypes.Unknown) {
                val trainingTypeActivity = train.sportActivityTypes?.value ?: ""
                // Only Running carries auto pause over to the next training,
                // with a null setting read as false.
                if (trainingTypeActivity.equals(SportActivityTypes.Running().value)) {
                    trainingSession.setAutoPauseEnabled(train.isAutoPauseEnabled ?: false)
                }
                // The start data is reset to an empty StartTrainingBo and flagged as not started
                // before the new training is requested.
                trainingSession.setStartTraining(StartTrainingBo())
                trainingSession.setTrainingStarted(false)
                onCreateNewTraining.invoke(trainingTypeActivity)
            } else {
                // There is no known activity to continue with, so the ui state is reset and the
                // screen goes back, the same ending the discard path uses.
                runningViewModel.clearSession()
                runningViewModel.resetUiState()
                popBackStack.invoke()
            }
        }
    }
    // Loads the recorded running once, when the screen enters composition.
    LaunchedEffect(Unit) { runningViewModel.getCurrentRunning() }
    // TimeText is drawn before the Scaffold and is not part of the scrolling column.
    TimeText()

    // The PositionIndicator uses the same scrollState as the column's verticalScroll, so it tracks
    // the column's scroll position.
    Scaffold(
        positionIndicator = {
            PositionIndicator(
                state = ScrollStateIndicator(scrollState),
                indicatorHeight = 50.dp,
                indicatorWidth = 4.dp,
                paddingHorizontal = 5.dp,
            )
        }
    ) {
        // Rotary events go to the focused element, so the column requests active focus and is made
        // focusable. Without this the crown would not scroll it.
        val focusRequester = rememberActiveFocusRequester()
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .onRotaryScrollEvent {
                    // Scrolls with the crown and then settles the scroll position
                    coroutineScope.launch {
                        scrollState.scrollBy(it.verticalScrollPixels)
                        scrollState.animateScrollBy(0F)
                    }
                    // Returning true marks the rotary event as consumed by this column.
                    true
                }
                .focusRequester(focusRequester)
                .focusable(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RunningResumeHeader(
                localizableManager = localizableManager,
                sportTrack = state.sportTrack
            )
            Spacer(modifier = Modifier.height(20.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start,
            ) {
                // Calories section. When calories is null, the value text is built from 0 and both
                // texts take valueColor("").
                WearBaseText(
                    text = localizableManager.getString(R.string.cal_total).uppercase(),
                    fontSize = 10.sp
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    WearBaseText(
                        text = calories.orZero().toCaloriesText(LocalContext.current),
                        color = valueColor(calories?.toString() ?: ""),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    WearBaseText(
                        modifier = Modifier.padding(start = 5.dp),
                        text = localizableManager.getString(R.string.kcal).uppercase(),
                        color = valueColor(calories?.toString() ?: ""),
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            Spacer(modifier = Modifier.height(20.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                WearBaseText(
                    text = localizableManager.getString(R.string.average_heart_rate).uppercase(),
                    fontSize = 10.sp
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Average heart-rate section. It follows the calories rules: a null value is
                    // shown as 0, and its colour comes from valueColor("").
                    WearBaseText(
                        text = heartRateText(LocalContext.current, heartRate.orZero()),
                        color = valueColor(heartRate?.toString() ?: ""),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    WearBaseText(
                        text = localizableManager.getString(R.string.lpm).uppercase(),
                        color = valueColor(heartRate?.toString() ?: ""),
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            val sportTrack = state.sportTrack
            // The pace chart is shown only when there is at least one per-kilometre pace. With no
            // sportTrack or an empty pacesKm list, the whole section and its spacer are skipped.
            val kilometers = sportTrack?.pacesKm ?: emptyList()
            if (kilometers.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                Column(
                    modifier = Modifier
                        .padding(4.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.Start
                ) {
                    WearBaseText(
                        text = localizableManager.getString(R.string.pace_medium).uppercase(),
                        fontSize = 10.sp
                    )
                    // The chart receives the paces as floats together with their maximum and
                    // minimum as bounds. The 0F fallbacks cannot be reached here, because the list
                    // was checked to be non-empty.
                    val listPace = RunningResumeViewModel.toFloatList(sportTrack?.pacesKm ?: emptyList())
                    HorizontalCharts(
                        localizableManager,
                        listPace,
                        sportTrack?.pacesKm?.maxOrNull()?.toFloat() ?: 0F,
                        sportTrack?.pacesKm?.minOrNull()?.toFloat() ?: 0F,
                        Glitter,
                        Mandarin,
                        HighlightColor,
                        Color.White
                    )
                }
            }
            // These sections are always drawn. With a null sportTrack or empty lists, they show
            // their placeholder texts instead of values.
            FastestAndSlowestKm(
                localizableManager = localizableManager,
                sportTrack = sportTrack
            )
            RunningSlope(
                localizableManager = localizableManager,
                sportTrack = sportTrack,
                viewModel = viewModel
            )
            HeartRate(sportTrack)
            Spacer(modifier = Modifier.height(24.dp))
            Column(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Pressing Save only calls onSavePressed. The screen navigates later, once the ui
                // state reports isRunningSaved together with shouldNavigate.
                WearBaseButton(
                    text = localizableManager.getString(R.string.save),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    color = Color.Unspecified,
                    onClick = {
                        viewModel.onSavePressed(context, sportType)
                    },
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Pressing Discard only calls onDiscardPressed. Leaving the screen happens later,
                // when the ui state reports isRunningDeleted together with shouldNavigate.
                WearBaseButton(
                    text = localizableManager.getString(R.string.discard),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    color = Color.White,
                    onClick = { viewModel.onDiscardPressed() }
                )
            }
            // Uses 70.dp of bottom space below the buttons on round screens and 8.dp otherwise.
            Spacer(
                modifier = Modifier.height(
                    70.dp.takeIf { LocalConfiguration.current.isScreenRound } ?: 8.dp
                )
            )
        }
    }
}

/**
 * Header with the title, the total distance in large text and the elapsed time.
 */
@Composable
fun RunningResumeHeader(
    localizableManager: LocalizableManager,
    sportTrack: SportTrackBo?
) {
    val context = LocalContext.current
    Spacer(modifier = Modifier.height(24.dp))
    WearBaseText(
        text = localizableManager.getString(R.string.summary).uppercase()
    )
    Spacer(modifier = Modifier.height(7.dp))
    // distance is divided by 1000 for the kilometres label, so 5230 becomes 5.23. A null distance
    // stays null and is passed as null to the formatter.
    WearBaseText(
        text = sportTrack?.distance?.div(1000F).toDistanceWithDecimalsTrainingShare(context),
        fontSize = 40.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    )
    WearBaseText(
        text = localizableManager.getString(R.string.kilometers).uppercase(),
        fontSize = 10.sp
    )
    Spacer(modifier = Modifier.height(2.dp))
    HorizontalDivider()
    Spacer(modifier = Modifier.height(9.dp))
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        WearBaseText(
            text = localizableManager.getString(R.string.time).uppercase(),
            fontSize = 10.sp
        )
        // A null duration is passed through to toFormat as null.
        WearBaseText(
            text = sportTrack?.duration.toFormat(context),
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp
        )
    }
}

/**
 * Slope section. It shows the accumulated slope, a per-kilometre slope chart when data exists, and
 * the highest and lowest altitude, all taken from sportTrack.
 */
@Composable
fun RunningSlope(
    localizableManager: LocalizableManager,
    sportTrack: SportTrackBo?,
    viewModel: RunningResumeViewModel
) {
    val context = LocalContext.current
    Spacer(modifier = Modifier.height(15.dp))
    Column(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            WearBaseText(
                text = localizableManager.getString(R.string.ramp).uppercase(),
                color = NoValueColor,
                fontSize = 10.sp
            )
            Spacer(modifier = Modifier.width(10.dp))
            // Computed from the altitudes of every recorded location, in order. With no sportTrack
            // or no locations, the result is 0.0.
            val alpha = accumulatedSlope(
                altitudes = sportTrack?.locations?.map { it.altitude } ?: emptyList()
            )
            // Only a positive total is formatted, and it is truncated by toInt, so 123.9 is shown
            // as 123. A total of zero, including a completely flat track, shows the hint text in
            // NoValueColor.
            val accumulatedSlopeTitle =
                if (alpha > 0) {
                    String.format(
                        context.getString(R.string.num_accumulated_slope),
                        alpha.toInt()
                    )
                } else {
                    context.getString(R.string.measure_distance_hint_in_meters)
                }
            WearBaseText(
                text = accumulatedSlopeTitle,
                color = if (alpha > 0.0) Color.White else NoValueColor,
            )
        }

        Spacer(modifier = Modifier.height(6.dp))
        val rawFileCoordinates =
            sportTrack?.slopesKm ?: emptyList()
        // The sportTrack null check lets the compiler smart-cast it, so slopesKm, slopeMax and
        // slopeMin can be read directly below.
        if (sportTrack != null && rawFileCoordinates.isNotEmpty()) {
            // The per-kilometre lists are flattened in order into one list of bars. For example,
            // [[1, 2], [3]] becomes [1, 2, 3].
            val rawAltitudeCoordinates = ArrayList<Float>()
            sportTrack.slopesKm
                .forEach { innerList ->
                    innerList.forEach { item ->
                        rawAltitudeCoordinates.add(item.toFloat())
                    }
                }
            // The chart has its own horizontal scroll state, separate from the screen's vertical
            // one. Its bounds come from slopeMax and slopeMin, not from the flattened data.
            VerticalCharts(
                data = rawAltitudeCoordinates,
                maxValue = sportTrack.slopeMax.toFloat(),
                minValue = sportTrack.slopeMin.toFloat(),
                maxValueColor = HighlightColor,
                minValueColor = Color.White,
                barsColor = Color.White,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .horizontalScroll(
                        state = rememberScrollState()
                    )
            )
        }
        WearBaseText(
            text = localizableManager.getString(R.string.height).uppercase(),
            color = HeightLabelColor,
            fontSize = 10.sp
        )
        Spacer(modifier = Modifier.width(6.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_altitude),
                contentDescription = null,
                modifier = Modifier.size(width = 7.dp, height = 4.dp)
            )
            Spacer(modifier = Modifier.width(3.dp))
            // The value is null when there are no locations, and Int.MAX_VALUE when the altitude
            // is out of range or infinite. Both cases show the hint text.
            val maxHeight = maxAltitude(
                altitudes = sportTrack?.locations?.map { it.altitude } ?: emptyList()
            )
            val maxHeightText =
                if (maxHeight != null && maxHeight != Int.MAX_VALUE) {
                    context.getString(R.string.num_m, maxHeight)
                } else context.getString(R.string.measure_distance_hint_in_meters)
            // Only emptiness is used here. The string is empty only when there are no locations,
            // because a Double's toString is never empty, so the value turns white as soon as any
            // location exists.
            val maxAltitudeText = sportTrack?.locations?.maxOfOrNull { it.altitude.toString() } ?: ""
            WearBaseText(
                text = maxHeightText,
                color = if (maxAltitudeText.isEmpty()) NoValueColor else Color.White,
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same altitude icon, rotated 180 degrees, marks the minimum.
            Image(
                painter = painterResource(id = R.drawable.ic_altitude),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 7.dp, height = 4.dp)
                    .graphicsLayer(rotationZ = 180F)
            )
            Spacer(modifier = Modifier.width(3.dp))
            // The lowest altitude goes through the same rounding as the maximum. Negative infinity
            // also maps to Int.MAX_VALUE and shows the hint.
            val minHeight = minAltitude(
                altitudes = sportTrack?.locations?.map { it.altitude } ?: emptyList()
            )
            val minHeightText =
                if (minHeight != null && minHeight != Int.MAX_VALUE) {
                    context.getString(R.string.num_m, minHeight)
                } else context.getString(R.string.measure_distance_hint_in_meters)
            // As for the maximum, this is empty only when there are no locations, and it only
            // chooses between white and NoValueColor.
            val minAltitudeText = sportTrack?.locations?.minOfOrNull { it.altitude.toString() } ?: ""
            WearBaseText(
                modifier = Modifier.padding(end = 4.dp),
                text = minHeightText,
                color = if (minAltitudeText.isEmpty()) NoValueColor else Color.White,
            )
        }
    }
}

/**
 * Takes the smallest pace value as the fastest kilometre and the largest as the slowest. The
 * 1-based kilometre number is the position of the value's first occurrence. For example, paces
 * [320, 300, 300, 350] give fastest km 2 and slowest km 4.
 */
@Composable
fun FastestAndSlowestKm(
    localizableManager: LocalizableManager,
    sportTrack: SportTrackBo?,
) {
    val context = LocalContext.current
    val km = sportTrack?.pacesKm ?: emptyList()
    // Null when there are no paces. In that case the label falls back to R.string.km and the value
    // to no_value_hint in NoValueColor.
    val fastestKm = km.minOrNull()
    val kmNumberFastest =
        fastestKm?.let { paceValue ->
            context.getString(
                R.string.km_num_without_space,
                km.indexOf(paceValue) + 1
            )
        }
            ?: context.getString(R.string.km)
    Spacer(modifier = Modifier.height(8.dp))
    Column(
        modifier = Modifier
            .padding(start = 4.dp, end = 4.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        WearBaseText(
            text = localizableManager.getString(R.string.fastest_kilometer).uppercase(),
            fontSize = 10.sp
        )
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            WearBaseText(
                text = kmNumberFastest.uppercase(),
                color = Mandarin,
                fontSize = 10.sp
            )
            Image(
                painter = painterResource(id = R.drawable.ic_fastest_km),
                contentDescription = null,
                modifier = Modifier.size(width = 7.dp, height = 4.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            WearBaseText(
                text = fastestKm?.toRunningTime() ?: context.getString(R.string.no_value_hint),
                color = if (fastestKm != null) Mandarin else NoValueColor,
                fontSize = 14.sp
            )
        }
    }
    Spacer(modifier = Modifier.height(8.dp))
    Column(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        WearBaseText(
            text = localizableManager.getString(R.string.slowest_kilometer).uppercase(),
            fontSize = 10.sp
        )
        // Slowest is the largest pace value. Ties resolve to the earliest kilometre through
        // indexOf.
        val slowestKm = km.maxOrNull()
        val kmNumberSlowest =
            slowestKm?.let { paceValue ->
                context.getString(
                    R.string.km_num_without_space,
                    km.indexOf(paceValue) + 1
                )
            }
                ?: context.getString(R.string.km)
        Row(
            modifier = Modifier.wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            WearBaseText(
                text = kmNumberSlowest.uppercase(),
                color = Glitter,
                fontSize = 10.sp
            )
            Image(
                painter = painterResource(id = R.drawable.ic_slowest_km),
                contentDescription = null,
                modifier = Modifier.size(width = 7.dp, height = 4.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            WearBaseText(
                text = slowestKm?.toRunningTime() ?: context.getString(R.string.no_value_hint),
                color = if (slowestKm != null) Glitter else NoValueColor,
                fontSize = 14.sp
            )
        }
    }
}

// Sum of the absolute altitude differences between consecutive points
private fun accumulatedSlope(altitudes: List<Double>): Double {
    if (altitudes.isEmpty()) return 0.0
    // previous starts at the first altitude, so the first iteration adds 0. Example: [100, 110,
    // 105] gives 0 + 10 + 5 = 15, which counts both climbing and descending.
    var previous = altitudes.first()
    var total = 0.0
    for (altitude in altitudes) {
        total += if (altitude >= previous) altitude - previous else previous - altitude
        previous = altitude
    }
    return total
}

/**
 * Returns null for an empty list. Otherwise the highest altitude is rounded, so 123.6 becomes 124.
 */
private fun maxAltitude(altitudes: List<Double>): Int? =
    altitudes.maxOrNull()?.let { roundAltitude(it) }

/**
 * Returns null for an empty list. Otherwise the lowest altitude is rounded by the same rules, so
 * -2.5 becomes -2, because roundToInt rounds ties upward.
 */
private fun minAltitude(altitudes: List<Double>): Int? =
    altitudes.minOrNull()?.let { roundAltitude(it) }

// Values out of the Int range are reported as Int.MAX_VALUE, which callers treat as "no value"
private fun roundAltitude(altitude: Double): Int =
    if (altitude > Int.MAX_VALUE || altitude.isInfinite()) Int.MAX_VALUE else altitude.roundToInt()
