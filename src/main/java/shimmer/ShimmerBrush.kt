/*
 * Builds a Compose brush for skeleton shapes: a grey, lighter grey, grey linear gradient whose end
 * point slides down the diagonal, so the light band appears to sweep across.
 */
package shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The moving light-grey gradient that fills a loading skeleton's shapes. */
@Composable
fun shimmerBrush(): Brush {
	val colors = listOf(Color(0xFFE0E0E0), Color(0xFFF5F5F5), Color(0xFFE0E0E0))
	// The offset climbs linearly from 0 to 1000 in each 1000 ms cycle, then jumps back to 0
	// (Restart), so the sweep loops without reversing.
	val translate = rememberInfiniteTransition(label = "shimmer").animateFloat(
		initialValue = 0f,
		targetValue = 1000f,
		animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart),
		label = "shimmer"
	)
	// The gradient runs from the origin to (value, value), e.g. (500, 500) halfway through a
	// cycle.
	return Brush.linearGradient(colors, start = Offset.Zero, end = Offset(translate.value, translate.value))
}
