package es.braratra.sdosproject.inditexcms.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Utility object for screen-related operations in the CMS.
 *
 * Provides helper functions for:
 * - Converting density-independent pixels (dp) to pixels (px) based on the device's display metrics.
 */
object CMSScreenUtils {

    /**
     * Converts the given number of density-independent pixels (dp) into pixels (px) using the device's display metrics.
     */
    fun dpToPx(dp: Int): Int {
        // System resources supply the device display metrics without needing a Context. The result
        // truncates toward zero, so 1 dp at density 2.625 gives 2 px.
        val metrics = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            metrics,
        ).toInt()
    }
}
