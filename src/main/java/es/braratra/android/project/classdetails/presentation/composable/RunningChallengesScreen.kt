/*
 * Renders the detail screen for one running challenge in Compose. The entry composable reads the
 * view model's uiState and shows a skeleton while loading, then either the content or an error
 * screen with a retry. The content stacks three layers in one Box: a scrollable details column, a
 * collapsing toolbar whose height follows the scroll offset, and a bottom action button picked
 * from the challenge dates and whether the user has started. Two one-shot flags in uiState
 * (registerUserIntoChallenge, loginUser) are cleared by writing a copy of the state back to the
 * view model once they have been handled.
 */
package es.braratra.android.project.classdetails.presentation.composable

import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import challenge.RunningChallengeListener
import container.FragmentContainerListener
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.classdetails.presentation.composable.skeleton.RunningChallengesSkeleton
import es.braratra.android.project.classdetails.presentation.state.toolbar.ExitUntilCollapsedState
import es.braratra.android.project.classdetails.ui.viewModel.RunningChallengeViewModel
import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.composable.BaseIconButton
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonfeatures.composable.ClassDetailsErrorScreen
import es.braratra.android.project.commonfeatures.composable.CmsModule
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import media.MediaManager
import palette.AppColors
import session.SessionDataSource
import theme.colorFromAttr

/**
 * Entry point for the screen: it turns the view model's uiState into loading, content or error
 * visuals and relays user actions to the given callbacks and listener.
 */
@Composable
fun RunningChallengesScreen(
    challengeId: String,
    viewModel: RunningChallengeViewModel,
    isTabled: Boolean,
    fragmentManager: FragmentManager,
    runningChallengeListener: RunningChallengeListener,
    fragmentContainerListener: FragmentContainerListener,
    onRegisterClicked: (RunningChallengeBo) -> Unit,
    onContinueOrStartChallengeClicked: (RunningChallengeBo) -> Unit,
    onBackPressed: () -> Unit,
    onCodeClicked: (String) -> Unit,
    onShareButtonClicked: (RunningChallengeBo) -> Unit,
    localizableManager: LocalizableManager,
) {
    val runningChallengeState = viewModel.uiState
    val runningChallenge = viewModel.uiState.runningChallenge

    // When the flag turns true, this refetches the challenge and then clears the flag. Clearing it
    // changes the key, so the effect relaunches, but the condition is then false and nothing more
    // happens.
    LaunchedEffect(runningChallengeState.registerUserIntoChallenge) {
        if (runningChallengeState.registerUserIntoChallenge) {
            viewModel.requestRunningChallengeData(challengeId)
            viewModel.setUiState(
                viewModel.uiState.copy(
                    registerUserIntoChallenge = false,
                )
            )
        }
    }
    // Both visibility blocks are driven by the same flag, inverted. When loading ends, the
    // skeleton fades out over 1000 ms while the content block enters, so both can be on screen for
    // a moment.
    AnimatedVisibility(
        visible = runningChallengeState.isLoading,
        exit = fadeOut(
            animationSpec = tween(1000),
        )
    ) {
        RunningChallengesSkeleton(
            onBackClicked = onBackPressed,
        )
    }

    AnimatedVisibility(
        visible = !runningChallengeState.isLoading,
        exit = fadeOut(
            animationSpec = tween(1000),
        )
    ) {
        // A finished load with no challenge shows the error screen; its retry asks for the same
        // challengeId again.
        runningChallenge?.let {
            RunningChallengesScreenContent(
                mediaManager = viewModel.mediaManager,
                running = runningChallenge,
                fragmentManager = fragmentManager,
                isTabled = isTabled,
                fragmentContainerListener = fragmentContainerListener,
                sessionDataSource = viewModel.sessionDataSource,
                localizableManager = localizableManager,
                onRegisterClicked = onRegisterClicked,
                onContinueOrStartChallengeClicked = onContinueOrStartChallengeClicked,
                onBackPressed = onBackPressed,
                onCodeClicked = onCodeClicked,
                onShareButtonClicked = onShareButtonClicked
            )
        } ?: ClassDetailsErrorScreen(localizableManager, { viewModel.requestRunningChallengeData(challengeId) }, onBackPressed)
    }

    // This runs during composition, not inside an effect, so the flag is cleared before the
    // listener is called. The recomposition caused by setUiState then sees false and does not call
    // onLoginRequired a second time. If the flag is set while the challenge is still null, it
    // stays set until a challenge arrives.
    if (runningChallengeState.loginUser && runningChallenge != null) {
        viewModel.setUiState(
            viewModel.uiState.copy(
                loginUser = false,
            )
        )
        runningChallengeListener.onLoginRequired(runningChallenge)
    }
}

/**
 * rememberSaveable with the state's saver keeps the toolbar state across configuration changes.
 * The range passed in is used only when the state is first created or restored.
 */
@Composable
private fun rememberToolbarState(toolbarHeightRange: IntRange): ExitUntilCollapsedState {
    return rememberSaveable(saver = ExitUntilCollapsedState.saver) {
        ExitUntilCollapsedState(toolbarHeightRange)
    }
}

/**
 * Lays out the loaded challenge: the details under a collapsing toolbar, with the action buttons
 * pinned to the bottom. The scroll offset links all three.
 */
@Composable
fun RunningChallengesScreenContent(
    mediaManager: MediaManager,
    running: RunningChallengeBo,
    fragmentManager: FragmentManager,
    isTabled: Boolean,
    fragmentContainerListener: FragmentContainerListener,
    sessionDataSource: SessionDataSource,
    localizableManager: LocalizableManager,
    onRegisterClicked: (RunningChallengeBo) -> Unit,
    onContinueOrStartChallengeClicked: (RunningChallengeBo) -> Unit,
    onBackPressed: () -> Unit,
    onCodeClicked: (String) -> Unit,
    onShareButtonClicked: (RunningChallengeBo) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The toolbar ranges from 56 dp collapsed to 300 dp expanded, in pixels at the current
    // density. For example, a density of 2.0 gives 112..600.
    val toolbarHeightRange = with(LocalDensity.current) {
        56.dp.roundToPx()..300.dp.roundToPx()
    }
    val toolbarState = rememberToolbarState(toolbarHeightRange)
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Feeds the current scroll offset into the toolbar state on every recomposition; negative
    // offsets are clamped to 0.
    toolbarState.scrollValue = scrollState.value.coerceAtLeast(0)
    // Picks the integer or decimal format by whether the total has a fractional part. A total of
    // 10.0 uses the integer pattern with 10, and 5.5 uses the decimal pattern. This branch builds
    // its own LocalizableManager and reads the measure from SessionHolder.session instead of using
    // the parameters.
    val distanceTotal = running.progress.total.toDouble()
    val textDisplayDistance = if (distanceTotal % 1 != 0.0) {
        val localizableManager = LocalizableManager(context)
        val sessionDataSource = SessionHolder.session
        val num = if (sessionDataSource.getSystemMeasure() is SystemMeasure.Metric) {
            localizableManager.getLocalizedString(R.string.ot_decimal_num_km).toString()
        } else {
            localizableManager.getLocalizedString(R.string.ot_decimal_num_mi).toString()
        }
        // String.format uses the default locale, so the decimal separator may come out as a comma.
        // The replace turns, for example, "5,5" into "5.5".
        String.format(num, distanceTotal.toFloat()).replace(",", ".")
    } else {
        val localizableManager = LocalizableManager(context)
        val sessionDataSource = SessionHolder.session
        val num = if (sessionDataSource.getSystemMeasure() is SystemMeasure.Metric) {
            localizableManager.getLocalizedString(R.string.ot_num_km).toString()
        } else {
            localizableManager.getLocalizedString(R.string.ot_num_mi).toString()
        }
        String.format(num, distanceTotal.toInt())
    }

        // Children draw in order: the details first, the toolbar over their top, and the buttons
        // last, so the buttons stay above both.
        Box(
            modifier = modifier
                .background(color = colorFromAttr(R.attr.background_color))
        ) {
            // Only the top of this 300 dp padding is used, as a spacer equal to the expanded
            // toolbar height, so the text starts below the fully open toolbar.
            RunningChallengesDetails(
                scrollState = scrollState, running = running,
                fragmentContainerListener = fragmentContainerListener, fragmentManager = fragmentManager,
                sessionDataSource = sessionDataSource,
                localizableManager = localizableManager, onCodeClicked = onCodeClicked,
                modifier = Modifier.fillMaxWidth().wrapContentHeight().align(Alignment.TopCenter),
                contentPadding = PaddingValues(300.dp),
            )
            // The toolbar height is maxHeight minus the scroll offset, clamped to min..max. With
            // 112..600 px, a scroll of 200 gives 400 px and a scroll of 700 gives 112. Progress is
            // derived from the same clamped height, and the distance text has its spaces removed.
            ToolbarComponent(
                imageUrl = running.landscapeImageUrl,
                videoURLHLS = running.videoTeaserHLS,
                title = localizableManager.getString(R.string.distance),
                km = textDisplayDistance.replace(" ", ""),
                attended = System.currentTimeMillis().let { now ->
                    localizableManager.getString(
                        when {
                            // Before the start the label is "starts at", strictly between start
                            // and end it is "ends in", and any other case gets the state label. A
                            // moment exactly equal to the start time also falls into that last
                            // case.
                            now < running.startDateCalendar.time.time -> R.string.ot_it_starts_at
                            (now > running.startDateCalendar.time.time) && (now < running.endDateCalendar.time.time) -> R.string.ot_ends_in
                            else -> R.string.ot_state
                        }
                    )
                },
                date = System.currentTimeMillis().let { now ->
                    if (now < running.startDateCalendar.time.time) {
                        // Days until the start, truncated by toDays: 36 hours away shows 1.
                        String.format(
                            localizableManager.getString(R.string.num_days),
                            TimeUnit.MILLISECONDS.toDays(running.startDateCalendar.time.time - now)
                        )
                    } else if (now > running.startDateCalendar.time.time && now < running.endDateCalendar.time.time) {
                        // Days left until the end, truncated the same way, so under 24 hours shows
                        // 0.
                        String.format(
                            localizableManager.getString(R.string.num_days),
                            TimeUnit.MILLISECONDS.toDays(running.endDateCalendar.time.time - now)
                        )
                    } else {
                        // Covers both the end having passed and the exact start or end instant,
                        // since both comparisons above are strict.
                        localizableManager.getString(R.string.ot_finished)
                    }
                },
                // Share of the collapse still left: 1 when expanded, 0 when collapsed
                progress = 1 - (toolbarState.maxHeight - (toolbarState.maxHeight - toolbarState.scrollValue).toFloat()
                    .coerceIn(toolbarState.minHeight.toFloat(), toolbarState.maxHeight.toFloat())) / toolbarState.rangeDifference,
                mediaManager = mediaManager,
                onBackClick = onBackPressed,
                actionShareButton = { onShareButtonClicked(running) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        with(LocalDensity.current) {
                            (toolbarState.maxHeight - toolbarState.scrollValue).toFloat()
                                .coerceIn(toolbarState.minHeight.toFloat(), toolbarState.maxHeight.toFloat())
                                .toDp()
                        }
                    )
                    .graphicsLayer { translationY = toolbarState.offset }
            )
            // Uses the BoxScope receiver so the button bar can align itself to the bottom of this
            // Box.
            RunningChallengeButtons(
                running = running,
                localizableManager = localizableManager,
                isTablet = isTabled,
                onRegisterClicked = onRegisterClicked,
                onContinueOrStartChallengeClicked = onContinueOrStartChallengeClicked,
            )
        }
}

/**
 * Scrollable body of the screen. The top spacer leaves room for the toolbar, followed by progress,
 * an optional promotion, the title, the description and a CMS block.
 */
@Composable
fun RunningChallengesDetails(
    scrollState: ScrollState,
    running: RunningChallengeBo,
    fragmentContainerListener: FragmentContainerListener,
    fragmentManager: FragmentManager,
    sessionDataSource: SessionDataSource,
    localizableManager: LocalizableManager,
    onCodeClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    // Screen height in dp, taken from the system display metrics rather than the composable's own
    // bounds.
    val screenHeight = Resources.getSystem().displayMetrics.heightPixels / Resources.getSystem().displayMetrics.density
    // Only the first active code is checked. It counts when its expiration time is at or after
    // now; a missing expiration becomes 0 and counts as expired. With no codes, or no active code,
    // the result is false.
    val existActivePromotionCode =
        if (running.userPromotionCodes.isNotEmpty()) {
            (running.userPromotionCodes.firstOrNull { it.active }?.expirationDateCalendar?.timeInMillis
                ?: 0L) >= System.currentTimeMillis()
        } else {
            false
        }
    Column(modifier = modifier.verticalScroll(scrollState)) {
        // A minimum height of the screen height plus 244 dp (300 − 56) keeps the column scrollable
        // through the whole collapse range, even when the text is short.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 300.dp - 56.dp + screenHeight.dp)
        ) {
            // Pushes the content down by the top padding, which is 300 dp from the caller and 0 by
            // default.
            Spacer(modifier = Modifier.fillMaxWidth().height(contentPadding.calculateTopPadding()))
            // The progress module appears only after the user has started the challenge.
            if (running.startedAt.isNotEmpty()) {
                DistanceRunModule(
                    running = running,
                    localizableManager = localizableManager,
                )
            }
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                if (existActivePromotionCode) {
                    // Finds the same first active code that was checked above, to pass it to the
                    // promotion view.
                    running.userPromotionCodes.firstOrNull { it.active }?.let {
                        Spacer(modifier = Modifier.height(24.dp))
                        PromotionalScreen(
                            userPromotionCode = it,
                            localizableManager = localizableManager,
                            onCodeClicked = onCodeClicked,
                        )
                        Spacer(modifier = Modifier.height(7.dp))
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))

                BaseText(
                    text = running.title,
                    color = colorFromAttr(R.attr.text_color),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(16.dp))
                BaseText(
                    text = running.description,
                    color = colorFromAttr(R.attr.text_color),
                )
                Spacer(modifier = Modifier.height(26.dp))
                // Loads the CMS block for this challenge's slug and hosts it through the fragment
                // manager and container listener.
                CmsModule(
                    sessionDataSource = sessionDataSource,
                    fragmentManager = fragmentManager,
                    slug = running.slugCMS,
                    fragmentContainerListener = fragmentContainerListener,
                )
            }
        }
    }
}

/**
 * Shows the distance covered against the total, with a progress bar, and a "reached" line once the
 * user has an end date.
 */
@Composable
fun DistanceRunModule(
    running: RunningChallengeBo,
    localizableManager: LocalizableManager,
) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppColors.moduleBackground)
            .padding(horizontal = 16.dp)
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // The reached date prints endDateCalendar as dd/MM/yy in the default locale, not the
        // user's own end date.
        if (running.userEndDate.isNotEmpty()) {
            BaseText(
                text = String.format(
                    localizableManager.getString(R.string.ot_challenge_reached),
                    SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(running.endDateCalendar.time)
                ),
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxSize()
        ) {
            // Done and total use the same integer or decimal rule as the toolbar. For example,
            // 3.25 of 10.0 gives a decimal pattern for done and an integer pattern for total.
            val distanceDone = running.progress.value.toDouble()
            val distanceTotal = running.progress.total.toDouble()
            val textDisplayDistanceDone =
                if (distanceDone % 1 != 0.0) {
                    val localizableManager = LocalizableManager(context)
                    val sessionDataSource = SessionHolder.session
                    val num =
                        if (sessionDataSource.getSystemMeasure() is SystemMeasure.Metric)
                            localizableManager.getLocalizedString(R.string.ot_decimal_num_km).toString()
                        else
                            localizableManager.getLocalizedString(R.string.ot_decimal_num_mi).toString()
                    String.format(num, distanceDone.toFloat()).replace(",", ".")
                } else {
                    val localizableManager = LocalizableManager(context)
                    val sessionDataSource = SessionHolder.session
                    val num =
                        if (sessionDataSource.getSystemMeasure() is SystemMeasure.Metric)
                            localizableManager.getLocalizedString(R.string.ot_num_km).toString()
                        else
                            localizableManager.getLocalizedString(R.string.ot_num_mi).toString()
                    String.format(num, distanceDone.toInt())
                }

            val textDisplayDistanceTotal =
                if (distanceTotal % 1 != 0.0) {
                    val localizableManager = LocalizableManager(context)
                    val sessionDataSource = SessionHolder.session
                    val num =
                        if (sessionDataSource.getSystemMeasure() is SystemMeasure.Metric)
                            localizableManager.getLocalizedString(R.string.ot_decimal_num_km).toString()
                        else
                            localizableManager.getLocalizedString(R.string.ot_decimal_num_mi).toString()
                    String.format(num, distanceTotal.toFloat()).replace(",", ".")
                } else {
                    val localizableManager = LocalizableManager(context)
                    val sessionDataSource = SessionHolder.session
                    val num =
                        if (sessionDataSource.getSystemMeasure() is SystemMeasure.Metric)
                            localizableManager.getLocalizedString(R.string.ot_num_km).toString()
                        else
                            localizableManager.getLocalizedString(R.string.ot_num_mi).toString()
                    String.format(num, distanceTotal.toInt())
                }

            // Spaces are stripped from the formatted text, so "5 km" shows as "5km". Row's
            // SpaceBetween places done on the left and total on the right.
            BaseText(
                text = textDisplayDistanceDone.replace(" ", ""),
                color = colorFromAttr(R.attr.text_color),
                fontSize = 24.sp,
            )
            BaseText(
                text = textDisplayDistanceTotal.replace(" ", ""),
                color = colorFromAttr(R.attr.text_color),
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        // The percentage runs from 0 to 100 and the indicator takes 0 to 1, so 45 becomes 0.45.
        LinearProgressIndicator(
            progress = running.progress.percentage.toFloat() / 100,
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(10.dp)),
            color = AppColors.progressIndicator,
            trackColor = AppColors.progressTrack
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Bottom action bar whose button depends on the challenge window, on whether the user has started,
 * and on tablet mode.
 */
@Composable
fun BoxScope.RunningChallengeButtons(
    running: RunningChallengeBo,
    localizableManager: LocalizableManager,
    isTablet: Boolean,
    onRegisterClicked: (RunningChallengeBo) -> Unit,
    onContinueOrStartChallengeClicked: (RunningChallengeBo) -> Unit,
) {
    // One timestamp serves every check below, so they all agree on the same moment.
    val currentTimeMillis = System.currentTimeMillis()
    // True only strictly inside the challenge window and never on tablets, so tablets get no run
    // button.
    val userInChallenge =
        (currentTimeMillis > running.startDateCalendar.timeInMillis)
                && (currentTimeMillis < running.endDateCalendar.timeInMillis) && !isTablet

    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .background(colorFromAttr(R.attr.background_color))
            .padding(vertical = 24.dp)
            .fillMaxWidth()
    ) {
        // Branch order matters: an ended challenge wins over everything else, then a user who has
        // not started sees the register button even before the start. The last fallback draws
        // nothing, which covers tablets during the challenge and the exact start instant.
        when {
            // After the end, a disabled "finalized" button with a no-op click.
            currentTimeMillis > running.endDateCalendar.timeInMillis -> {
                BaseButton(
                    text = localizableManager.getString(R.string.ot_finalized),
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
                    backgroundColor = AppColors.inactiveButton,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.inactiveButtonContent),
                    enabled = false,
                    onClick = {},
                )
            }

            // An empty startedAt means the user is not taking part yet, so this offers to register
            // through onRegisterClicked.
            running.startedAt.isEmpty() -> {
                BaseIconButton(
                    painter = painterResource(id = R.drawable.ic_calendar),
                    containerColor = colorFromAttr(R.attr.background_color),
                    iconColor = colorFromAttr(R.attr.text_color),
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
                    iconModifier = Modifier.size(20.dp),
                    title = localizableManager.getString(R.string.ot_im_in),
                    titleColor = colorFromAttr(R.attr.text_color),
                    onOptionClicked = { onRegisterClicked(running) },
                )
            }

            // The user has started but the challenge has not opened yet, so this shows an inactive
            // "attended" button with no action.
            currentTimeMillis < running.startDateCalendar.timeInMillis -> {
                BaseIconButton(
                    painter = painterResource(id = R.drawable.ic_check_with_circle_background),
                    containerColor = AppColors.inactiveButton,
                    iconColor = AppColors.inactiveButtonContent,
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
                    iconModifier = Modifier.size(20.dp),
                    title = localizableManager.getString(R.string.attended),
                    titleColor = AppColors.inactiveButtonContent,
                    onOptionClicked = { },
                )
            }

            // Inside the window on a phone, this offers to start or continue running through
            // onContinueOrStartChallengeClicked.
            userInChallenge -> {
                BaseIconButton(
                    painter = painterResource(id = R.drawable.ic_running_icon),
                    containerColor = colorFromAttr(R.attr.background_color),
                    iconColor = colorFromAttr(R.attr.text_color),
                    modifier = Modifier.align(Alignment.Center).fillMaxWidth().height(56.dp).padding(horizontal = 16.dp),
                    iconModifier = Modifier.size(17.dp, 20.dp),
                    title = localizableManager.getString(R.string.ot_go_for_a_run),
                    titleColor = colorFromAttr(R.attr.text_color),
                    onOptionClicked = { onContinueOrStartChallengeClicked(running) },
                )
            }

            else -> {}
        }
    }
}
