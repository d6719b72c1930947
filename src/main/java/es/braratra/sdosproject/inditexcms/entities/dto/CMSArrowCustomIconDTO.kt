/*
 * Holds the previous and next arrow values read from the JSON keys prevArrow and nextArrow, and
 * copies both unchanged into a CMSArrowCustomIconBO.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSArrowCustomIconBO

data class CMSArrowCustomIconDTO(
    @SerializedName("prevArrow")
    val previousArrow:String?,
    @SerializedName("nextArrow")
    val nextArrow:String?,
){
    fun convertToBO():CMSArrowCustomIconBO{
        return CMSArrowCustomIconBO(
            previousArrow = previousArrow,
            nextArrow = nextArrow
        )
    }
}
