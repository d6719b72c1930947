/*
 * Renders the watch summary shown after a training. It is a rotary-scrollable column with a header
 * for duration and calories, the average heart rate, a heart rate block, an optional card for a
 * watched video session, and save and discard buttons. TrainingResumeScreen also links phone
 * messages to navigation. It registers the view model as a MessageClient listener and copies an
 * incoming "/start_training" request into the session data sources. It then reacts to the deleted,
 * saved and shouldNavigate flags in the view model state by unregistering and either popping back
 * or starting a new training. These checks run on every composition, so each branch first flips a
 * state flag so that it acts only once.
 */
package es.braratra.android.project.wearfeature.trainingresume.presentation.composable

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import session.WearSessionHolder
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import utils.deserialize
import utils.heartRateText
import utils.orZero
import utils.toCaloriesText
import utils.toFormat
import utils.valueColor
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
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
import es.braratra.android.project.common.composable.BaseAsyncImage
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonwearable.ui.composable.HeartRate
import es.braratra.android.project.commonwearable.ui.composable.ScrollStateIndicator
import es.braratra.android.project.commonwearable.ui.composable.WearBaseButton
import es.braratra.android.project.commonwearable.ui.composable.WearBaseText
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import es.braratra.android.project.wearfeature.trainingresume.presentation.viewmodel.TrainingResumeViewModel
import kotlinx.coroutines.launch
import theme.LargeValueTextStyle
import theme.SecondaryTextColor

/**
 * Shows the card for a watched video session below a divider: a label, a fixed 56 by 68 dp image,
 * then the discipline and trainer names uppercased and the duration.
 */
@Composable
fun SessionWatched(
    localizableManager: LocalizableManager,
    imageUrl: String,
    discipline: String,
    trainer: String,
    duration: Int
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp)
    ) {
        Divider(modifier = Modifier.padding(top = 16.dp))
        WearBaseText(
            text = localizableManager.getLocalizedString(R.string.session_done),
            modifier = Modifier.padding(top = 16.dp),
            fontSize = 10.sp
        )
        Row(modifier = Modifier.padding(top = 8.dp)) {
            BaseAsyncImage(
                model = imageUrl,
                modifier = Modifier.size(56.dp, 68.dp),
                contentDescription = null
            )
            Column(
                modifier = Modifier
                    .padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
                    .fillMaxWidth()
            ) {
                WearBaseText(
                    text = discipline.uppercase(),
                    fontSize = 12.sp
                )
                WearBaseText(
                    text = trainer.uppercase(),
                    modifier = Modifier.padding(top = 3.dp),
                    fontSize = 10.sp
                )
                // The number is put into the duration_in_min resource with String.format, and that
                // text is read through context.getString, while the label above comes from
                // localizableManager.
                WearBaseText(
                    text = String.format(context.getString(R.string.duration_in_min), duration),
                    modifier = Modifier.padding(top = 3.dp),
                    fontSize = 10.sp
                )
            }
        }
    }
}
/**
 * Lays out the summary label, the large duration value with its label, and the total calories row.
 * Both values are nullable and are passed through to the formatting helpers.
 */
@Composable
fun TrainingResumeHeader(
    localizableManager: LocalizableManager,
    time: Int?,
    calories: Int?,
) {
    WearBaseText(
        text = localizableManager.getLocalizedString(R.string.summary).uppercase(),
        modifier = Modifier.padding(top = 29.dp)
    )
    // The value and the TIME label below share one color, computed from the string form of time,
    // which is an empty string when time is null.
    WearBaseText(
        text = time.toFormat(LocalContext.current),
        modifier = Modifier.padding(top = 7.dp),
        color = valueColor(time?.toString() ?: ""),
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
        style = LargeValueTextStyle
    )
    WearBaseText(
        text = localizableManager.getLocalizedString(R.string.time).uppercase(),
        color = valueColor(time?.toString() ?: ""),
        fontSize = 10.sp
    )
    Divider(modifier = Modifier.padding(top = 2.dp))
    Column(
        modifier = Modifier
            .padding(start = 4.dp, top = 5.dp, end = 4.dp)
            .fillMaxWidth()
    ) {
        WearBaseText(
            text = localizableManager.getLocalizedString(R.string.total_cal).uppercase(),
            color = SecondaryTextColor,
            fontSize = 10.sp
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The text uses the orZero fallback, but both colors in this row are computed from the
            // raw nullable calories, so a null still reaches valueColor as an empty string.
            WearBaseText(
                text = calories.orZero().toCaloriesText(LocalContext.current),
                color = valueColor(calories?.toString() ?: ""),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            WearBaseText(
                text = localizableManager.getLocalizedString(R.string.kcal).uppercase(),
                modifier = Modifier.padding(start = 5.dp),
                color = valueColor(calories?.toString() ?: ""),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
/**
 * model defaults to viewModel(factory = getViewModelFactory()). Kotlin evaluates a default
 * argument only when the caller omits it, so getViewModelFactory is called only in that case. The
 * same sportType is passed to every onSavePressed call, both from a message and from the button.
 */
@Composable
fun TrainingResumeScreen(
    getViewModelFactory: () -> ViewModelProvider.Factory,
    popBackStack: () -> Unit,
    localizableManager: LocalizableManager,
    sportType: SportActivityTypes,
    model: TrainingResumeViewModel = viewModel(factory = getViewModelFactory()),
    onCreateNewTraining: (String) -> Unit,
    messageClient: MessageClient
) {
    val uiState = model.uiState
    val scrollState = rememberScrollState()
    val sportTrack = uiState.sportTrack
    val heartRate = sportTrack?.ppmAverage
    val context = LocalContext.current
    // Remembered across recompositions, so the guarded block below runs on the first composition
    // only; setting it to false inside the block makes later passes skip the registration.
    var testMessage by remember { mutableStateOf(true) }

    // Registers the view model as message listener only once
    if (testMessage) {
        testMessage = false

        // The listener stays registered until a navigation branch below removes it or the screen
        // leaves composition.
        messageClient.addListener(model)
    }
    // Keyed on messageClient and model, so the listener is removed when the screen leaves
    // composition or either key changes.
    DisposableEffect(messageClient, model) {
        onDispose { messageClient.removeListener(model) }
    }


    val sessionDataSource = model.sessionDataSource
    val message = uiState.message
    if (message != null) {
        // Only an explicit false enters; a null isMessageHandled is treated the same as handled.
        if (uiState.isMessageHandled == false) {
            // Any path other than "/start_training" does nothing here but is still marked handled
            // below.
            when (message.path) {
                "/start_training" -> {
                    // If data is null or deserialization gives null, nothing is stored, yet the
                    // message is still marked handled.
                    message.data?.let {
                        it.deserialize<StartTrainingBo>()
                    }?.let {

                        // The request is stored before onSavePressed so that the saved branch
                        // below can read it back through getStartTraining.
                        sessionDataSource.setStartTraining(it)
                        model.onSavePressed(context,sportType)
                        // This local shadows the outer sessionDataSource for the rest of the
                        // block, so the setters below act on WearSessionHolder.session, while setStartTraining above
                        // acted on the view model's data source.
                        val sessionDataSource = WearSessionHolder.session
                        sessionDataSource.setDisciplineName(it.disciplineName)
                        sessionDataSource.setImageUrl(it.imageUrl)
                        sessionDataSource.setTrainerName(it.trainerName)
                        sessionDataSource.setDuration(it.duration)
                        sessionDataSource.setVideoId(it.videoId)
                    }
                }
            }

            // Runs for every path and after a failed parse, so each message is processed once;
            // clearMessage in the navigation branches removes it later.
            model.setUiState(
                model.uiState.copy(
                    isMessageHandled = true
                )
            )
        }
    }

    // A deleted training takes precedence over a saved one; both paths unregister the listener
    // before leaving. shouldNavigate is cleared first, so each navigates once.
    if (uiState.isTrainingDeleted == true && uiState.shouldNavigate) {
        // Copies model.uiState instead of the local uiState captured at the top, so the copy
        // starts from what setUiState last stored in this pass, such as isMessageHandled. Clearing
        // shouldNavigate before the other steps keeps a recomposition from repeating the
        // navigation.
        model.setUiState(model.uiState.copy(shouldNavigate = false))
        messageClient.removeListener(model)
        // The session is reset and the message cleared before popBackStack, so nothing from this
        // training remains when the previous screen shows.
        model.resetSession()
        model.clearMessage()
        popBackStack()
    } else if (uiState.isTrainingSaved == true) {
        if (uiState.shouldNavigate) {
            model.setUiState(model.uiState.copy(shouldNavigate = false))
            messageClient.removeListener(model)

            // The stored start request chooses the next step. A non-null type that is not Unknown
            // starts a new training, and any other type resets the session and pops back.
            val sessionData = sessionDataSource.getStartTraining()

            if (sessionData.sportActivityTypes != null && sessionData.sportActivityTypes !is SportActivityTypes.Unknown) {
                model.clearMessage()

                val sportTypeValue = sessionData.sportActivityTypes?.value ?: ""

                // Compares string values against a fresh Running instance. Only running copies the
                // auto-pause and count-down flags, each false when null, and other sports leave
                // those settings untouched.
                if (sportTypeValue == SportActivityTypes.Running().value) {
                    sessionDataSource.setAutoPauseEnabled(sessionData.isAutoPauseEnabled ?: false)
                    sessionDataSource.setCountDownEnabled(sessionData.isCountDownEnabled ?: false)
                }
                // After its flags are copied, the request is replaced with a default
                // StartTrainingBo, so the consumed request is not read from the data source again.
                // Spotify is switched off and video on for the new training.
                sessionDataSource.setStartTraining(StartTrainingBo())
                sessionDataSource.setSpotifyEnabled(false)
                sessionDataSource.setVideoEnabled(true)

                // Receives the sport type's string value, for example the Running value when the
                // request was a run.
                onCreateNewTraining(sportTypeValue)
            } else {
                model.resetSession()
                model.clearMessage()
                popBackStack()
            }
        }
    }

    // Loads the recorded training once, when the screen enters composition.
    LaunchedEffect(Unit) { model.getCurrentTraining() }


    TimeText()

    Scaffold(
        positionIndicator = {
            PositionIndicator(
                state = ScrollStateIndicator(scrollState),
                indicatorHeight = 50.dp,
                indicatorWidth = 4.dp,
                paddingHorizontal = 5.dp
            )
        },
    ) {
        // The column must hold focus to receive rotary events, so it is given an active focus
        // requester and made focusable below.
        val focusRequester = rememberActiveFocusRequester()
        val coroutineScope = rememberCoroutineScope()

        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxSize()
                .verticalScroll(scrollState)
                // Scrolls with the rotary input and then settles the position
                .onRotaryScrollEvent {
                    // scrollBy moves by the event's pixels at once, then animateScrollBy(0f) runs
                    // a zero-distance animation. Returning true marks the event as consumed.
                    coroutineScope.launch {
                        scrollState.scrollBy(it.verticalScrollPixels)
                        scrollState.animateScrollBy(0f)
                    }
                    true
                }
                .focusRequester(focusRequester)
                .focusable(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TrainingResumeHeader(
                localizableManager = localizableManager,
                time = sportTrack?.duration,
                calories = sportTrack?.totalCalories
            )

            Spacer(modifier = Modifier.height(20.dp))

            Column(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth(),
            ) {
                WearBaseText(
                    text = localizableManager.getLocalizedString(R.string.average_heart_rate)
                        .uppercase(),
                    color = SecondaryTextColor,
                    fontSize = 10.sp
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    WearBaseText(
                        text = heartRateText(LocalContext.current, heartRate.orZero()),
                        color = valueColor(heartRate?.toString() ?: ""),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    WearBaseText(
                        text = localizableManager.getLocalizedString(R.string.lpm).uppercase(),
                        color = valueColor(heartRate?.toString() ?: ""),
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // Receives the whole nullable sportTrack, unlike the values above, which are unpacked
            // here.
            HeartRate(sportTrack = sportTrack)

            // A null videoSummary or id becomes an empty string, which hides the session card.
            val videoId = sportTrack?.videoSummary?.id ?: ""


            if (videoId.isNotEmpty()) {
                // The card reads its image, names and duration from model.sessionDataSource, not
                // from sportTrack; only the decision to show it depends on the recorded track.
                SessionWatched(
                    localizableManager = localizableManager,
                    imageUrl = model.sessionDataSource.getImageUrl(),
                    discipline = model.sessionDataSource.getDisciplineName(),
                    trainer = model.sessionDataSource.getTrainerName(),
                    duration = model.sessionDataSource.getDuration() / 60
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Column(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Calls the same onSavePressed(context, sportType) as the "/start_training"
                // message path.
                WearBaseButton(
                    text = localizableManager.getLocalizedString(R.string.save),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    color = Color.Unspecified,
                    onClick = { model.onSavePressed(context,sportType) }
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Only notifies the view model; the screen leaves once isTrainingDeleted and
                // shouldNavigate are set in its state.
                WearBaseButton(
                    text = localizableManager.getLocalizedString(R.string.discard),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    textColor = Color.Unspecified,
                    onClick = { model.onDiscardPressed() }
                )
            }

            val isCircular = LocalConfiguration.current.isScreenRound

            // Round screens get 70 dp of bottom space instead of 8 dp, so the discard button can
            // be scrolled up past the curved lower edge.
            Spacer(modifier = Modifier.height(if (isCircular) 70.dp else 8.dp))
        }
    }
}
