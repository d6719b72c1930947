/*
 * Picks the color for a CMS category. An "ON_COLOR_" marker is read from the category key, or else
 * from the first attachment name that carries it. The 6- or 8-digit hex run after the prefix
 * becomes a "#" color, and without one the theme's color resource is used.
 */
@file:JvmName("CMSCategoryExtensions")

package es.braratra.sdosproject.inditexcms.util

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryBO
import es.braratra.sdosproject.inditexcms.enums.CMSTheme

private fun CMSCategoryBO.getOnContentColor(): String? {
    val keyFormat: String? = getOnColorFromKey()
    // A key with the prefix wins even if its hex is malformed; attachments are then not consulted
    // and the theme color applies.
    val colorValue: String? = keyFormat?: getOnColorFromAttachments()
    return colorValue?.let { it.extractOnColorValue() }
}

@ColorInt
fun CMSCategoryBO.resolveColor(
    context: Context,
    theme: CMSTheme,
    allowOnColor: Boolean = true
): Int {
    return if(allowOnColor) getOnContentColor()
        ?.let { Color.parseColor(it) }
    ?: ContextCompat.getColor(context, theme.colorId) else ContextCompat.getColor(context, theme.colorId)

}
private const val LENGTH_OF_COLOR_WITHOUT_TRANSPARENCY = 6
private const val LENGTH_OF_COLOR_WITH_TRANSPARENCY = 8
private fun String.extractOnColorValue(): String? {
    val prefix = "ON_COLOR_"
    val prefixIndex = indexOf(prefix)
    val startIndex = prefixIndex + prefix.length
    val endIndex = indexOf("_", startIndex)
    // Example: "ON_COLOR_FF0000" gives startIndex 9, no later underscore, and 9 + 6 equals length
    // 15, so "FF0000" is taken; "ON_COLOR_80FF0000_X" matches the 8-digit case because its
    // underscore sits at 17.
    val shouldRemoveUnderscore = endIndex == -1
            && startIndex + LENGTH_OF_COLOR_WITHOUT_TRANSPARENCY == length
            || endIndex == startIndex + LENGTH_OF_COLOR_WITHOUT_TRANSPARENCY

    val shouldRemoveUnderscoreWithTransparency = endIndex == -1
            && startIndex + LENGTH_OF_COLOR_WITH_TRANSPARENCY == length
            || endIndex == startIndex + LENGTH_OF_COLOR_WITH_TRANSPARENCY

    val hex = when {
        shouldRemoveUnderscore -> substring(startIndex, startIndex + LENGTH_OF_COLOR_WITHOUT_TRANSPARENCY)
        shouldRemoveUnderscoreWithTransparency -> substring(startIndex, startIndex + LENGTH_OF_COLOR_WITH_TRANSPARENCY)
        else -> null
    }
    // Non-hex text yields null, so resolveColor falls back to the theme color.
    return hex?.takeIf { it.matches(Regex("-?[0-9a-fA-F]+")) }?.let { "#$it" }
}

private fun CMSCategoryBO.getOnColorFromAttachments(): String? = this.getAttachments()
    .firstOrNull { it.name?.startsWith("ON_COLOR_") == true }
    ?.name

private fun CMSCategoryBO.getOnColorFromKey(): String? =
    this.getKey()
    .takeIf { it.startsWith("ON_COLOR_") }
