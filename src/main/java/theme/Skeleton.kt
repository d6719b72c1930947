package theme

import androidx.compose.ui.graphics.Color

/** The colour of the loading skeletons' blocks. */
fun skeletonColor(): Color = Color(0xFFEEEEEE)
