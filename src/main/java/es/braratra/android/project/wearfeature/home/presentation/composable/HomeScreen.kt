/*
 * Renders the wear home menu as a scaling list whose entries come from the view model's state,
 * each drawn either as a section header or as a tappable option button. HomeScreen reads uiState
 * during composition and builds a Scaffold holding the clock and a position indicator, both tied
 * to the same list state. It feeds rotary input into that list state. Entries whose type is
 * SportActivityTypes.Unknown become HomeHeaderRow, and every other entry becomes HomeButtonRow,
 * whose click hands the entry back through onOptionClicked. Both row kinds resolve their label
 * through the LocalizableManager using the entry's strResource.
 */
package es.braratra.android.project.wearfeature.home.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.foundation.lazy.items
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.foundation.rememberActiveFocusRequester
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.commonwearable.ui.composable.WearBaseText
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.wearfeature.home.presentation.viewModel.HomeViewModel
import home.model.HomeOptions
import kotlinx.coroutines.launch

/**
 * A top-level value, so a single lambda instance serves as clock slot content wherever it is
 * passed.
 */
internal val timeTextLambda: @Composable () -> Unit = {
    TimeText()
}
/**
 * A fixed 16dp gap in list-item form, usable wherever a ScalingLazyColumn item lambda is expected.
 */
internal val spacerItemLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * The view model defaults to one built with getViewModelFactory(). viewModel() scopes it to the
 * current ViewModelStoreOwner, so later compositions receive the same instance.
 */
@Composable
fun HomeScreen(
    getViewModelFactory: () -> ViewModelProvider.Factory,
    localizableManager: LocalizableManager,
    viewModel: HomeViewModel = viewModel(factory = getViewModelFactory()),
    onOptionClicked: (HomeOptions) -> Unit
) {
    // Reading .value of the Compose state subscribes this composable, so replacing uiState in the
    // view model recomposes the list.
    val uiState = viewModel.uiState.value
    // The list and the PositionIndicator share this state, so the indicator follows the list's
    // scroll position.
    val lazyListState = rememberScalingLazyListState()

    val timeText: @Composable () -> Unit = {
        TimeText()
    }

    // Drives header alignment below: centered on round screens, and start-aligned with an inset on
    // rectangular ones.
    val isRoundDevice = LocalConfiguration.current.isScreenRound

    viewModel.onCreate()

    Scaffold(
        timeText = timeText,
        positionIndicator = {
            PositionIndicator(scalingLazyListState = lazyListState)
        }
    ) {
        // Requests focus while this screen is active. The list must hold focus for
        // onRotaryScrollEvent to receive crown or bezel input, which is why its modifier carries
        // both focusRequester and focusable.
        val focusRequester = rememberActiveFocusRequester()
        val coroutineScope = rememberCoroutineScope()
        // With autoCentering at itemIndex 2, padding is added so that items from index 2 onward
        // can reach the viewport center. Index 0 is the leading spacer, so index 2 is the second
        // homeList entry.
        ScalingLazyColumn(
            modifier = Modifier
                .onRotaryScrollEvent { event ->
                    // Scroll by the rotary delta, then settle the list with a zero-length animation
                    coroutineScope.launch {
                        lazyListState.scrollBy(event.verticalScrollPixels)
                        lazyListState.animateScrollBy(0f)
                    }
                    // Returning true marks the rotary event as consumed, so it does not reach
                    // parent handlers.
                    true
                }
                .focusRequester(focusRequester)
                .focusable(),
            state = lazyListState,
            autoCentering = AutoCenteringParams(itemIndex = 2, itemOffset = 2),
        ) {
            // This leading 8dp spacer occupies list index 0, shifting every homeList entry down by
            // one.
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }

            // Example: a list holding an Unknown entry followed by two entries of other types
            // yields one header and then two buttons, in list order.
            items(uiState.homeList) { item ->
                if (item.type is SportActivityTypes.Unknown) {
                    HomeHeaderRow(
                        homeOptions = item,
                        localizableManager = localizableManager,
                        isRoundDevice = isRoundDevice
                    )
                } else {
                    HomeButtonRow(
                        homeOptions = item,
                        localizableManager = localizableManager,
                        onOptionClicked = onOptionClicked
                    )
                }
            }
        }
    }
}

/**
 * A full-width 52dp button showing the option's icon and a one-line label; tapping it passes this
 * exact HomeOptions to onOptionClicked.
 */
@Composable
fun HomeButtonRow(
    homeOptions: HomeOptions,
    localizableManager: LocalizableManager,
    onOptionClicked: (HomeOptions) -> Unit,
) {
    Button(
        onClick = { onOptionClicked(homeOptions) },
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(52.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.light_black)
        ),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(8.dp))
                // The localized label also serves as the icon's accessibility description.
                Image(
                    painter = painterResource(id = homeOptions.resourceImage ?: 0),
                    contentDescription = localizableManager.getString(homeOptions.strResource),
                    modifier = Modifier.size(15.dp, 19.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // A single line with an ellipsis keeps long localized labels inside the fixed 52dp
                // button height.
                WearBaseText(
                    fontSize = 19.sp,
                    text = localizableManager.getString(homeOptions.strResource),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    )
}

/**
 * A bold 32sp section title with no click handling.
 */
@Composable
fun HomeHeaderRow(
    homeOptions: HomeOptions,
    localizableManager: LocalizableManager,
    isRoundDevice: Boolean
) {
    // The 24dp top padding separates each header from the buttons of the section above it.
    Row(
        modifier = Modifier
            .padding(top = 24.dp, bottom = 8.dp)
            .fillMaxWidth(1f),
        horizontalArrangement = if (isRoundDevice) Arrangement.Center else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // On rectangular screens the start-aligned title gets a 4dp inset instead of being
        // centered.
        if (!isRoundDevice) {
            Spacer(modifier = Modifier.width(4.dp))
        }
        WearBaseText(
            text = localizableManager.getString(homeOptions.strResource),
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
