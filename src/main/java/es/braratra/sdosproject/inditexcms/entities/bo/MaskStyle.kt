/*
 * Maps mask style strings to NONE or CIRCLE.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

enum class MaskStyle(private val style: String) {
    NONE("none"),
    CIRCLE("circle");
    
    companion object {
        @JvmStatic
        fun getMaskStyle(style: String?) =
            values().find { it.style == style } ?: NONE
    }
}
