/*
 * Draws a control bar with a settings icon, a large round start button and a music toggle icon,
 * spread by weighted spacers so the button stays centred. All three taps go to the settings
 * listener. The music icon also flips a local flag that chooses between the music and muted
 * drawables. That flag is read once from the session data source and afterwards follows only taps
 * made here.
 */
package es.braratra.android.project.sportclasses.presentation.composable.module

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import session.SessionDataSource
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseButton
import es.braratra.android.project.common.localizable.LocalizableManager
import settings.SettingsListener
import theme.DefaultColors
import java.util.Locale

@Composable
fun StartRunningModule(
    sessionDataSource: SessionDataSource,
    manager: LocalizableManager?,
    isMusicButtonVisible: Boolean,
    listener: SettingsListener
) {

    // There is no remember key, so a later change to the session's music setting is not picked up
    // while this composable stays in composition.
    var isMusicActive by remember { mutableStateOf(sessionDataSource.isMusicEnabled()) }

    Row(
        modifier = Modifier
            .background(DefaultColors.moduleBackgroundColor, RectangleShape)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The free width is split 1 : 0.8 : 0.8 : 1 across the four spacers. For example, 360 px
        // of leftover width gives 100, 80, 80 and 100 px.
        Spacer(modifier = Modifier.weight(1f))

        Icon(
            painter = painterResource(id = R.drawable.ic_black_settings_icon),
            contentDescription = manager?.getLocalizedString(R.string.settings),
            modifier = Modifier
                .size(24.dp)
                .clickable { listener.onSettingsClicked() }
        )

        Spacer(modifier = Modifier.weight(0.8f))

        // The 70 dp corner radius is more than half the 88 dp side, so the button is drawn fully
        // round.
        BaseButton(
            modifier = Modifier.size(88.dp),
            text = manager?.getLocalizedString(R.string.start)?.uppercase(Locale.ROOT) ?: "",
            backgroundColor = DefaultColors.startButtonColor,
            fontSize = 14.sp,
            shape = RoundedCornerShape(70.dp),
            contentPadding = PaddingValues(0.dp),
            onClick = { listener.onStartRunningClicked() }
        )

        Spacer(modifier = Modifier.weight(0.8f))

        Icon(
            painter = painterResource(
                id = if (isMusicActive) R.drawable.ic_black_music_icon
                else R.drawable.ic_black_muted_music_icon
            ),
            contentDescription = manager?.getLocalizedString(R.string.start_running_music),
            modifier = Modifier
                .size(24.dp)
                .alpha(alpha = if (isMusicButtonVisible) 1f else 0f)
                .clickable {
                    // Taps on the hidden icon change neither the listener nor the local flag.
                    if (isMusicButtonVisible) {
                        listener.onMusicClicked()
                        // The icon flips right after the listener call, without re-reading the
                        // session.
                        isMusicActive = !isMusicActive
                    }
                }
        )

        Spacer(modifier = Modifier.weight(1f))
    }
}
