/*
 * Holds a single nullable status flag read from the JSON key status.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName

data class CMSAccordionTextDropdownModeDTO(
    @SerializedName("status")
    val status: Boolean? = false
)
