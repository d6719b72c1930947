/*
 * Shows a wearable workout control screen that depends on the tracking status. When the workout is
 * paused, it shows play and stop buttons above the elapsed time and a pace or heart-rate figure;
 * any other status shows one full-screen pause button. PlayAndPauseScreen only chooses between the
 * two screens. Both play and pause taps go to the same onPlayPauseClicked, so the caller, which
 * owns the status, must decide whether the tap means resume or pause. Labels come from
 * LocalizableManager, and the nullable metrics are formatted by utility extensions at draw time.
 */
package es.braratra.android.project.commonwearable.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.utils.fillMaxHorizontalRectangle
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import java.util.Locale
import theme.wearTextStyle
import utils.heartRateText
import utils.orZero
import utils.toFormat
import utils.toRunningTime

@Composable
fun PlayAndPauseScreen(
    status: SportTrackStatus?,
    sportType: SportActivityTypes?,
    ppmAverage: Int?,
    duration: Int?,
    paceKm: Int?,
    localizableManager: LocalizableManager,
    onPlayPauseClicked: () -> Unit,
    onStopClicked: () -> Unit,
) {
    // Only AutoPaused and UserPaused lead to PlayScreen. A null status and every other status fall
    // to the else branch, so an unrecognised state still shows the pause control.
    when (status) {
        is SportTrackStatus.AutoPaused,
        is SportTrackStatus.UserPaused -> {
            PlayScreen(
                paceKm = paceKm,
                ppmAverage = ppmAverage,
                sportType = sportType,
                duration = duration,
                localizableManager = localizableManager,
                onPlayClicked = { onPlayPauseClicked() },
                onStopClicked = { onStopClicked() },
            )
        }

        else -> {
            PauseScreen(
                onCLick = { onPlayPauseClicked() }
            )
        }
    }
}

@Composable
fun PauseScreen(
    onCLick: () -> Unit,
) {
    // The clickable modifier is applied after fillMaxSize, so a tap anywhere on the screen calls
    // onCLick, not just a tap on the 124dp icon.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable { onCLick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_wear_pause),
            contentDescription = stringResource(id = R.string.mr_controller_pause),
            modifier = Modifier.size(124.dp),
        )
    }
}

@Composable
fun PlayScreen(
    paceKm: Int?,
    ppmAverage: Int?,
    sportType: SportActivityTypes?,
    duration: Int?,
    localizableManager: LocalizableManager,
    onPlayClicked: () -> Unit,
    onStopClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weighted spacer and the one at the bottom share the leftover height equally, which
        // centres the buttons and stats block vertically whatever the screen size.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Here only the icon itself responds to taps, unlike PauseScreen, so the 86dp play
            // button and the 44dp stop button stay separate targets.
            Image(
                painter = painterResource(id = R.drawable.ic_wear_play),
                contentDescription = stringResource(id = R.string.mr_controller_play),
                modifier = Modifier
                    .size(86.dp)
                    .clickable { onPlayClicked() },
            )

            Image(
                painter = painterResource(id = R.drawable.ic_wear_stop),
                contentDescription = stringResource(id = R.string.mr_controller_stop),
                modifier = Modifier
                    .size(44.dp)
                    .clickable { onStopClicked() },

                )
        }

        Spacer(modifier = Modifier.height(10.dp))

        Row(
            modifier = Modifier
                .fillMaxHorizontalRectangle(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // duration is passed as-is, still nullable, to toFormat together with the current
                // Context; formatting of a missing value is left to that extension.
                WearBaseText(
                    text = duration.toFormat(LocalContext.current),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    style = wearTextStyle
                )

                // uppercase() with no argument follows the device's default locale, while the pace
                // label below uses Locale.ROOT; the two labels can therefore case differently in
                // some languages.
                WearBaseText(
                    text = localizableManager.getLocalizedString(R.string.time_label).uppercase(),
                    fontSize = 10.sp,
                    style = wearTextStyle
                )
            }

            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Running and Walking show pace. Any other sport type, null included, shows
                // average heart rate with a heart icon instead. The label at the end of this
                // column is drawn in both cases.
                when (sportType) {
                    is SportActivityTypes.Running,
                    is SportActivityTypes.Walking -> {
                        // paceKm goes through orZero before toRunningTime, so a missing pace is
                        // formatted as if it were 0.
                        WearBaseText(
                            text = paceKm.orZero().toRunningTime(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            style = wearTextStyle
                        )
                    }

                    else -> {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null contentDescription marks the heart as decorative for
                            // accessibility services; the heart-rate text beside it carries the
                            // value.
                            Image(
                                painter = painterResource(id = R.drawable.ic_heart_filled),
                                contentDescription = null,
                                modifier = Modifier.size(13.dp, 12.dp)
                            )

                            Spacer(modifier = Modifier.width(6.dp))

                            // heartRateText receives ppmAverage after orZero, so a missing average
                            // is passed on as 0 along with the current Context.
                            WearBaseText(
                                text = heartRateText(LocalContext.current, ppmAverage.orZero()),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                style = wearTextStyle
                            )
                        }
                    }
                }

                WearBaseText(
                    text = localizableManager.getLocalizedString(R.string.pace).uppercase(Locale.ROOT),
                    fontSize = 10.sp,
                    style = wearTextStyle
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}
