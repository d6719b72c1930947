/*
 * Groups a list of filters under an id and title, with a boolean count flag.
 */
package es.braratra.android.project.data.model.filter

data class FilterGroupBo(val id: String,
                         val title: String,
                         val filters: List<FilterBo>,
                         val count: Boolean)
