/*
 * Turns list style settings read by Gson into a business object and swaps each missing field for a
 * default: one column, 0pt spacing, an unordered list, an unknown bullet and an empty custom
 * bullet.
 */
package es.braratra.sdosproject.inditexcms.entities.dto

import com.google.gson.annotations.SerializedName
import es.braratra.sdosproject.inditexcms.entities.bo.BulletType
import es.braratra.sdosproject.inditexcms.entities.bo.CMSCustomBulletBO
import es.braratra.sdosproject.inditexcms.entities.bo.CMSListStylesBO
import es.braratra.sdosproject.inditexcms.entities.bo.ListType
import java.util.Locale

data class CMSListStylesDTO(
    @SerializedName("numberOfColumns")
    val numberOfColumns: Int?,
    @SerializedName("columnSpacing")
    val columnSpacing: String?,
    @SerializedName("rowSpacing")
    val rowSpacing: String?,
    @SerializedName("listType")
    val listType: String?,
    @SerializedName("bulletType")
    val bulletType: String?,
    @SerializedName("customBullet")
    val customBullet: CMSCustomBulletDTO?
) {
    /**
     * Type strings are uppercased with Locale.ROOT before the enum lookup, so "unordered" resolves
     * to UNORDERED whatever the device locale is. A value that names no constant makes valueOf
     * throw IllegalArgumentException instead of falling back to the default.
     */
    fun convertToBO(): CMSListStylesBO =
            CMSListStylesBO(
                    numberOfColumns = numberOfColumns ?: 1,
                    columnSpacing = columnSpacing ?: "0pt",
                    rowSpacing = rowSpacing ?: "0pt",
                    listType = ListType.valueOf(listType?.uppercase(Locale.ROOT) ?: ListType.UNORDERED.toString()),
                    bulletType = BulletType.valueOf(bulletType?.uppercase(Locale.ROOT) ?: BulletType.UNKNOWN.toString()),
                    customBullet = customBullet?.convertToBO() ?: CMSCustomBulletBO()
            )
}
