package es.braratra.sdosproject.inditexcms.util

/**
 * The HTML 4 colour keywords the CMS may send instead of a hex value, by their lower-case name.
 */
@Suppress("EnumEntryName")
enum class HtmlColor(val hexColor: String) {
    black("#000000"),
    silver("#C0C0C0"),
    gray("#808080"),
    white("#FFFFFF"),
    maroon("#800000"),
    red("#FF0000"),
    purple("#800080"),
    fuchsia("#FF00FF"),
    green("#008000"),
    lime("#00FF00"),
    olive("#808000"),
    yellow("#FFFF00"),
    navy("#000080"),
    blue("#0000FF"),
    teal("#008080"),
    aqua("#00FFFF"),
    transparent("#00000000")
}
