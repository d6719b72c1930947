package es.braratra.sdosproject.inditexcms.entities.bo

data class CMSPlaceholderStyleBO(
    val inputPlaceholderColor: String?,
    val inputTextSize: String?,
    val inputTextColor: String?,
    val inputBoxColor: String?,
    val inputBackgroundColor: String?,
) {

    /**
     * Keeps only digit characters and the decimal point, so "14px" gives 14f; null or digit-free text gives null.
     */
    val sizeInPixels: Float?
        get() {
            inputTextSize?.let { textSize ->
                return textSize.filter { it.isDigit() || it == '.' }.toFloatOrNull()
            } ?: return null
        }
}
