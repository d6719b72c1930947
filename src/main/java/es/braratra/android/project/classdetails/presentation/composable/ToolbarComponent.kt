/*
 * Stacks the header's layers in one Box, where later children draw over earlier ones. The media
 * fills the box, the texts sit at the bottom, and the two round buttons come last so they stay on
 * top. Only the text row reacts to progress; the media and the buttons look the same at every
 * scroll position.
 */
package es.braratra.android.project.classdetails.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.composable.BaseIconButton
import es.braratra.android.project.common.composable.BaseText
import media.MediaManager

/**
 * The running challenge's collapsing header: its image, or its teaser video when it has one, with
 * the distance and the date texts, which fade as the header collapses ([progress] 1 expanded, 0
 * collapsed), and the back and share buttons on top.
 */
@Composable
fun ToolbarComponent(
	imageUrl: String,
	videoURLHLS: String,
	title: String,
	km: String,
	attended: String,
	date: String,
	progress: Float,
	mediaManager: MediaManager,
	onBackClick: () -> Unit,
	actionShareButton: () -> Unit,
	modifier: Modifier = Modifier,
) {
	Box(modifier = modifier.background(Color.Black)) {
		// With isNotBlank, an empty or whitespace-only video URL falls back to the image.
		if (videoURLHLS.isNotBlank()) {
			VideoPlayer(videoUrl = videoURLHLS, mediaManager = mediaManager, modifier = Modifier.fillMaxSize())
		} else {
			AsyncImage(model = imageUrl, contentDescription = null, modifier = Modifier.fillMaxSize())
		}
		// The alpha is clamped to 0..1, so a progress that overshoots to 1.3 draws the texts fully
		// opaque and -0.2 draws them fully transparent, while 0.5 draws them half faded.
		Row(
			modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(16.dp).alpha(progress.coerceIn(0f, 1f))
		) {
			// Both columns take weight 1, so the title with the distance and the attended text
			// with the date each get half of the row.
			Column(modifier = Modifier.weight(1f)) {
				BaseText(text = title, color = Color.White, fontSize = 12.sp)
				BaseText(text = km, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
			}
			Column(modifier = Modifier.weight(1f)) {
				BaseText(text = attended, color = Color.White, fontSize = 12.sp)
				BaseText(text = date, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
			}
		}
		BaseIconButton(
			painterResource(R.drawable.ic_arrow_back), Color.Black, Color.White,
			Modifier.align(Alignment.TopStart).padding(16.dp).size(40.dp), Modifier.size(24.dp),
			shape = CircleShape, onOptionClicked = onBackClick
		)
		// Mirrors the back button at the top end and runs actionShareButton on tap.
		BaseIconButton(
			painterResource(R.drawable.ic_share), Color.Black, Color.White,
			Modifier.align(Alignment.TopEnd).padding(16.dp).size(40.dp), Modifier.size(24.dp),
			shape = CircleShape, onOptionClicked = actionShareButton
		)
	}
}
