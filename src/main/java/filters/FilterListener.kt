package filters

import es.braratra.android.project.data.model.filter.FilterBo

/** What the filter list asks its screen: the selection, and a tap on a filter. */
interface FilterListener {

	fun getSelectedFilters(): ArrayList<FilterBo>

	fun onFilterToggled(filter: FilterBo)
}
