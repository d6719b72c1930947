package imageloader

import androidx.compose.ui.graphics.q0_2

/** Gives the app's image loader. */
object ImageLoaderProvider {
    val imageLoaderHelper: q0_2.Companion get() = q0_2
}
