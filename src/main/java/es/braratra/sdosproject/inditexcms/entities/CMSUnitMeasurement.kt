/*
 * Parses a CMS size string such as "50%", "20vh", "10px" or "12" into an integer, and converts
 * between that number and a share of a parent or screen size. The unit is found once, at
 * construction. The number is converted from dp to pixels for "pt", for bare numbers, and for "px"
 * when dp handling is on.
 */
package es.braratra.sdosproject.inditexcms.entities

import android.content.res.Resources
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.util.CMSScreenUtils

class CMSUnitMeasurement @JvmOverloads constructor(size: String?, useDpInsteadOfPx: Boolean = false) {

    /**
     * A null size becomes "0", so value is 0.
     */
    private val measurement = size ?: "0"

    private val isViewPortHeightPercent = measurement.contains("vh")

    private val isViewPortWidthPercent = measurement.contains("vw")

    private val isViewPortPercent = isViewPortHeightPercent || isViewPortWidthPercent

    val isPercent = measurement.contains("%") || isViewPortPercent

    val value = parseValue(measurement, useDpInsteadOfPx)

    /**
     * Any text that fails to parse, such as "12.5px", gives 0.
     */
    private fun parseValue(size: String, useDpInsteadOfPx: Boolean) = kotlin.runCatching {
        size
            .run {
                when {
                    contains("%") -> replace("%", "").toInt()
                    contains("vh") -> replace("vh", "").toInt()
                    contains("vw") -> replace("vw", "").toInt()
                    contains("px") -> {
                        val pxValue = replace("px", "").toInt()
                        if (useDpInsteadOfPx || CMS.shouldTreatPxAsDp()) {
                            CMSScreenUtils.dpToPx(pxValue)
                        } else {
                            pxValue
                        }
                    }
                    contains("pt") -> CMSScreenUtils.dpToPx(replace("pt", "").toInt())
                    else -> CMSScreenUtils.dpToPx(toInt())
                }
            }
    }.getOrDefault(0)

    fun getPercentFromValue(size: Int, parentSize: Int): Int {
        val fullSize = if (isViewPortPercent) parentSize else size
        // Example: value 30 with size 120 gives 30 * 100 / 120 = 25.
        return value * 100 / fullSize
    }

    fun getValueFromPercent(parentSize: Int): Int {
        val fullSize = when {
            isViewPortWidthPercent -> Resources.getSystem().displayMetrics.widthPixels
            isViewPortHeightPercent -> Resources.getSystem().displayMetrics.heightPixels
            else -> parentSize
        }
        // Example: "25vw" on a 1080-pixel-wide screen gives 1080 * 25 / 100 = 270.
        return fullSize * value / 100
    }
}
