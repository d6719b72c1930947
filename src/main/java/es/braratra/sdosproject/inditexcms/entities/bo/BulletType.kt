package es.braratra.sdosproject.inditexcms.entities.bo

/**
 * The list widget's "bulletType", read upper-cased. Unordered bullets carry the text put before
 * each item; ordered ones are numbered by the holder.
 */
enum class BulletType(val value: String) {
    DISC("• "),
    CIRCLES("◦ "),
    SQUARES("▪ "),
    CUSTOM(""),
    LETTER(""),
    NUMBERS(""),
    NUMBERS_ROMANS(""),
    UNKNOWN("")
}
