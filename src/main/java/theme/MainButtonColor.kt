package theme

import androidx.compose.ui.graphics.Color

/** The background of the app's main (call to action) buttons. */
val MainButtonColor = Color(0xFF000000)
