/*
 * Shows each submitted measure system as a radio button labelled by the listener. The chosen
 * system is kept in the adapter's own selected field and compared by code. A tap on a different
 * system updates that field, rebinds every row so that only it stays checked, and then tells the
 * listener.
 */
package adapter

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure

/** Names the measure systems and hears which one is chosen. */
interface UnitSelectionListener {
    fun onUnitSelected(measureUnit: SystemMeasure)
    fun getLabel(measureUnit: SystemMeasure): String
}

/** The measure systems as a single-choice list, starting with [selected] checked. */
class UnitSelectionAdapter(
    private val listener: UnitSelectionListener,
    private var selected: SystemMeasure
) : ListAdapter<SystemMeasure, UnitSelectionAdapter.UnitHolder>(DIFF) {

    class UnitHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitHolder =
        UnitHolder(RadioButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: UnitHolder, position: Int) {
        val unit = getItem(position)
        holder.button.text = listener.getLabel(unit)
        holder.button.isChecked = unit.code == selected.code
        holder.button.setOnClickListener {
            // A tap on the system that is already checked does nothing, so the listener never
            // hears the same choice twice in a row.
            if (unit.code != selected.code) {
                selected = unit
                // Every row is rebound because the position of the previously checked row is not
                // kept.
                notifyItemRangeChanged(0, itemCount)
                listener.onUnitSelected(unit)
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<SystemMeasure>() {
            override fun areItemsTheSame(oldItem: SystemMeasure, newItem: SystemMeasure) = oldItem.code == newItem.code
            // Contents compare by code alone, so resubmitting a list with the same codes rebinds
            // no rows.
            override fun areContentsTheSame(oldItem: SystemMeasure, newItem: SystemMeasure) = oldItem.code == newItem.code
        }
    }
}
