/*
 * Draws the watch controls for a training video: the discipline and trainer names from the view
 * model's session data source, then previous, play/pause and next buttons in a centered row.
 * Previous and next call the view model directly, while play/pause only reports the wanted state
 * to the caller through onPlayPauseClicked. A null video is treated as not playing, so it shows
 * the play icon and a tap asks to play.
 */
package es.braratra.android.project.wearfeature.trainingexercise.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonwearable.ui.composable.WearBaseText
import es.braratra.android.project.wearfeature.trainingexercise.presentation.viewModel.TrainingViewModel
import app.video.TrainingVideo

@Composable
fun VideoControlScreen(
    video: TrainingVideo?,
    viewModel: TrainingViewModel,
    onPlayPauseClicked: (Boolean) -> Unit
) {
    val isPlaying = video?.isPlaying ?: false
    // The icon shows the action a tap will take: while playing it is pause, otherwise play.
    val imageState = if (isPlaying) {
        R.drawable.ic_music_button_pause
    } else {
        R.drawable.ic_music_button_play
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(25.dp))

        // apply makes getDisciplineName and getTrainerName resolve on the session data source; the
        // discipline is bold and the trainer is plain beneath it.
        viewModel.sessionDataSource.apply {
            WearBaseText(
                text = getDisciplineName(),
                fontWeight = FontWeight.Bold
            )
            WearBaseText(
                text = getTrainerName()
            )
        }
        Spacer(modifier = Modifier.height(8.dp))

        // The 20dp side padding narrows the width the centered buttons share: two 30dp skip icons,
        // the 54dp play/pause icon and two 16dp gaps, 146dp in all.
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ){

            Image(
                painter = painterResource(R.drawable.ic_video_button_previous),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp, 34.dp)
                    .clickable { viewModel.sendSkipPreviousAction() }
            )

            Spacer(modifier = Modifier.width(16.dp))

            Image(
                painter = painterResource(imageState),
                contentDescription = null,
                modifier = Modifier
                    .size(54.dp)
                    .clickable {
                        // Sends the opposite of the current state: playing gives false, while
                        // paused or a null video gives true.
                        onPlayPauseClicked(video?.isPlaying != true)
                    }
            )

            Spacer(modifier = Modifier.width(16.dp))

            Image(
                painter = painterResource(R.drawable.ic_video_button_next),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp, 34.dp)
                    .clickable { viewModel.sendSkipNextAction() }
            )
        }
    }
}
