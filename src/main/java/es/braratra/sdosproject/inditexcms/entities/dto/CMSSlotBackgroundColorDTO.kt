/*
 * Turns a deserialized slot background color into its business object, dropping entries whose
 * color is null.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSlotBackgroundColorBO

data class CMSSlotBackgroundColorDTO (
    @SerializedName("backgroundColor") val backgroundColor: String?
) {

    fun convertToBO(): CMSSlotBackgroundColorBO? {
        backgroundColor?.let {
            return CMSSlotBackgroundColorBO(it)
        } ?: return null
    }

    companion object {

        @JvmStatic
        fun List<CMSSlotBackgroundColorDTO>.convertToBO(): List<CMSSlotBackgroundColorBO>? {
            val result = arrayListOf<CMSSlotBackgroundColorBO>()
            this.forEach { it.convertToBO()?.let { result.add(it) } }
            // An empty list, or one where every color is null, returns null instead of an empty
            // list, so callers must handle null.
            return if (result.isEmpty()) null else result
        }
    }
}
