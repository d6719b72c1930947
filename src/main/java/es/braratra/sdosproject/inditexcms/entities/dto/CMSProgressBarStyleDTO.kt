/*
 * Wraps a progress bar colour read from JSON and turns it into a style object only when that
 * colour is present.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.CMSProgressBarStyleBO

data class CMSProgressBarStyleDTO(@field:SerializedName("color") val color: String?){

    fun convertToBO(): CMSProgressBarStyleBO? {
        return color?.let {
            CMSProgressBarStyleBO(it)
        }
    }
}
