/*
 * Holds progress bar settings and keeps its colors as raw strings, which getters turn into ARGB
 * ints.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

import android.graphics.Color
import androidx.annotation.ColorInt
import es.braratra.sdosproject.inditexcms.util.getSafetyColor

data class CMSProgressBarBO(
    val showProgressBarToggle: Boolean,
    val width: String,
    val foregroundColor: String,
    val backgroundColor: String,
) {
    /**
     * Recomputed through getSafetyColor on every read, with Color.WHITE passed in; nothing is
     * cached.
     */
    @get:ColorInt
    val backgroundColorFormatted: Int
        get() = getSafetyColor(backgroundColor, Color.WHITE)

    @get:ColorInt
    val foreGroundColorFormatted: Int
        get() = getSafetyColor(foregroundColor, Color.WHITE)
}
