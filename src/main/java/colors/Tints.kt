package colors

import androidx.compose.ui.graphics.Color

/** The tint of the icon buttons drawn over the loading skeletons. */
val iconTint = Color(0xFF000000)
