/*
 * Shows the current track and three transport controls. Song and artist come from the nullable
 * PlaybackState, and when that state is null both text lines are blank and the central control
 * shows the play icon. Each control image is clickable and forwards straight to a RunningViewModel
 * action for previous, play/pause or next. The screen keeps no state of its own, so the play/pause
 * icon only changes when a new PlaybackState is passed in.
 */
package es.braratra.android.project.wearfeature.runningexercise.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonwearable.ui.composable.WearBaseText
import es.braratra.android.project.wearfeature.runningexercise.presentation.viewModel.RunningViewModel
import app.music.PlaybackState

@Composable
fun MusicControlsScreen(music: PlaybackState?, viewModel: RunningViewModel) {
    // A null state counts as not playing, so the toggle offers play.
    val isPlaying = music?.isPlaying ?: false

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(25.dp))
        // The song title is bold and cut to one line with an ellipsis, while the artist line below
        // has no line limit.
        WearBaseText(
            text = music?.songName ?: "",
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        WearBaseText(text = music?.artistName ?: "")

        Spacer(modifier = Modifier.height(8.dp))

        // The 20dp side padding and centered arrangement keep the control cluster, 17 + 16 + 60 +
        // 16 + 17 = 126dp wide, centered in the row.
        Row(modifier = Modifier
            .fillMaxWidth(1f)
            .padding(horizontal =  20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {

            // Previous-track control, a 17x15dp clickable image. Its contentDescription is null,
            // so accessibility services get no label for it.
            Image(
                modifier = Modifier
                    .size(width = 17.dp, height = 15.dp)
                    .clickable {
                        viewModel.sendSkipPreviousAction()
                    },
                painter = painterResource(id = R.drawable.ic_music_prev),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(16.dp))

            // The icon reflects isPlaying, showing pause while playing and play otherwise. The tap
            // sends one toggle action instead of choosing play or pause here.
            Image(
                modifier = Modifier
                    .size(60.dp)
                    .clickable {
                        viewModel.sendPlayOrPauseAction()
                    },
                painter = painterResource(id = if (isPlaying) R.drawable.ic_music_button_pause else R.drawable.ic_music_button_play),
                contentDescription = null
            )

            Spacer(modifier = Modifier.width(16.dp))

            // Mirrors the previous-track control, sending the skip-to-next action.
            Image(
                modifier = Modifier
                    .size(width = 17.dp, height = 15.dp)
                    .clickable {
                        viewModel.sendSkipNextAction()
                    },
                painter = painterResource(id = R.drawable.ic_music_next),
                contentDescription = null
            )
        }
    }
}
