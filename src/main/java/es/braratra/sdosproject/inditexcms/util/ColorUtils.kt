/*
 * Converts a hex color (3, 6 or 8 digits, with or without '#') or an HtmlColor name into a color
 * int. Any failure falls back to a default.
 */
@file:JvmName("ColorUtils")

package es.braratra.sdosproject.inditexcms.util

import android.graphics.Color
import androidx.annotation.ColorInt

@JvmOverloads
fun getSafetyColor(color: String?, @ColorInt defaultColor: Int? = Color.WHITE): Int = try {
    color?.safeParseColor()?.takeIf { it.isNotEmpty() }?.parseColor() ?: defaultColor ?: 0
} catch (e: Exception) {
    defaultColor ?: 0
}

private fun String.safeParseColor() = if(isHexColor()) normalizeHexColor() else this

private fun String.parseColor(): Int {
    val result = if (startsWith("#")) this else HtmlColor.valueOf(this).hexColor
    return Color.parseColor(result)
}

private fun String.isHexColor(): Boolean =
        this.matches("^#?([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3}|[A-Fa-f0-9]{8})".toRegex())

fun String.normalizeHexColor(): String = removePrefix("#").run {
    when (length) {
        3 -> buildNormalizedHexColor()
        8 -> buildNormalizedHexColorOpacity()
        else -> "#".plus(this)
    }
}

private fun String.buildNormalizedHexColor(): String {
    var destination = "#"
    forEach { char ->
        destination += "$char$char"
    }
    return destination
}

/**
 * Reads eight digits as RRGGBBAA: "11223380" becomes "#80112233".
 */
private fun String.buildNormalizedHexColorOpacity(): String {
    val opacity: String = "${this[6]}${this[7]}"
    val hex: String = substring(0, 6)
    return "#$opacity$hex"
}
