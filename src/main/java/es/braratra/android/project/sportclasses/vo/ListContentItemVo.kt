/*
 * Wraps a list of content items in one Serializable value object.
 */
package es.braratra.android.project.sportclasses.vo

import java.io.Serializable

data class ListContentItemVo(
    val list : List<ContentItemVo>
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1
    }

}
