/*
 * Shows one checkable row per filter and reports taps to the listener without changing its own
 * selection; the screen pushes the new selection back through setFilters. setCatalog replaces the
 * rows and re-reads the selection from the listener, so a catalogue must have loaded before rows
 * appear.
 */
package filters

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import es.braratra.android.project.data.model.filter.FilterBo
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.repository.util.Resource

/** The filters of a catalogue's groups, one checkable row each; a tap toggles the filter. */
class FilterAdapter(private val listener: FilterListener) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

	private var items: List<FilterBo> = emptyList()
	/**
	 * A row is checked only when an equal (by equals) filter is in this list.
	 */
	private var selected: List<FilterBo> = emptyList()

	class FilterViewHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

	fun setFilters(filters: List<FilterBo>) {
		selected = filters
		notifyDataSetChanged()
	}

	/** Shows the filters of a loaded catalogue; a catalogue still loading or failed keeps the list. */
	fun setCatalog(catalog: Resource<CatalogBo?>) {
		if (catalog !is Resource.Success) return
		// Groups are flattened in order: groups [a, b] and [c] give rows a, b, c; a null catalogue
		// gives no rows.
		items = catalog.data?.filters.orEmpty().flatMap { it.filters }
		selected = listener.getSelectedFilters()
		notifyDataSetChanged()
	}

	override fun getItemCount() = items.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FilterViewHolder(
		CheckedTextView(parent.context).apply {
			setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
			layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		}
	)

	override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
		val filter = items[position]
		holder.view.text = filter.name
		holder.view.isChecked = filter in selected
		// Rows are recycled, so the mark is set on every bind, both on and off.
		holder.view.setCheckMarkDrawable(if (holder.view.isChecked) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background)
		holder.view.setOnClickListener { listener.onFilterToggled(filter) }
	}
}
