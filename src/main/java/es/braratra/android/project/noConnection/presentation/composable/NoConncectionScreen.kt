/*
 * A full-screen notice shown when there is no network connection. It offers two actions, retrying
 * or opening downloaded videos. The public entry point passes its arguments straight on to the
 * content composable, which holds no state. All visible strings come from the LocalizableManager,
 * and the two buttons only call the lambdas they are given. The layout is a full-screen column of
 * three blocks spaced evenly from top to bottom: the logo, the icon with its two lines of message,
 * and the two stacked buttons.
 */
package es.braratra.android.project.noConnection.presentation.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.AppColors
import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.composable.BaseText
import es.braratra.android.project.common.localizable.LocalizableManager
import com.inditex.oyshotwu.R

/**
 * Passes the manager and both callbacks unchanged to the content composable, keeping the same
 * parameter order.
 */
@Composable
internal fun NoConnectionScreen(
    localizableManager: LocalizableManager,
    onRetryClicked: () -> Unit,
    onGoToDownloadedVideosClicked: () -> Unit,
) {
    NoConnectionScreenContent(
        localizableManager,
        onRetryClicked,
        onGoToDownloadedVideosClicked,
    )
}

//----------------------------- SCREEN CONTENT --------------------------------
@Composable
internal fun NoConnectionScreenContent(
    localizableManager: LocalizableManager,
    onRetryClicked: () -> Unit,
    onGoToDownloadedVideosClicked: () -> Unit,
) {
    // The Box fills the screen and paints the app background behind the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.Background),
    ) {
        // SpaceEvenly gives equal space before, between and after the logo, the message block and
        // the button block, so they spread out on tall screens.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription marks the logo as decorative, so accessibility services
            // skip it. The same applies to the connection icon below.
            Image(
                painter = painterResource(R.drawable.ic_logo_splash),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .size(width = 78.dp, height = 32.dp),
            )
            // Horizontal padding of 24dp keeps the centred message text away from the screen
            // edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_connection),
                    contentDescription = null,
                    modifier = Modifier.size(56.dp),
                )
                Spacer(Modifier.height(16.dp))
                // Both message texts take the full width of the column and are centred, so text on
                // several lines stays centred.
                BaseText(
                    text = localizableManager.getLocalizedString(R.string.ot_no_connection),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.Text,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(16.dp))
                BaseText(
                    text = localizableManager.getLocalizedString(R.string.ot_check_connection),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.Text,
                    textAlign = TextAlign.Center,
                )
            }
            // The button block uses 16dp side padding, narrower than the 24dp message block.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                // This is the primary, filled button. Its click does nothing but call
                // onRetryClicked, so the retry logic lives with the caller.
                BaseButton(
                    text = localizableManager.getLocalizedString(R.string.ot_try_again),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    textColor = AppColors.OnPrimary,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary),
                ) {
                    onRetryClicked()
                }
                Spacer(Modifier.height(16.dp))
                // This is the secondary, outlined button. It has the background colour as its
                // fill, a 1dp border and text in the primary colour, and it calls
                // onGoToDownloadedVideosClicked.
                BaseButton(
                    text = localizableManager.getLocalizedString(R.string.ot_go_to_downloads),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    textColor = AppColors.Primary,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.Background),
                    border = BorderStroke(1.dp, AppColors.Primary),
                ) {
                    onGoToDownloadedVideosClicked()
                }
                // The 31dp spacer adds a gap below the last button, inside the bottom block.
                Spacer(Modifier.height(31.dp))
            }
        }
    }
}
