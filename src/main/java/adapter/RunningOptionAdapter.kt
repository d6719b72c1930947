package adapter

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView

/**
 * A single-choice list of the running settings sheet (the measure systems, the countdown lengths):
 * one radio row per item, [label] names it, the one whose [key] is the selected one's is checked,
 * and a tap on another hands it to [onSelected].
 */
class RunningOptionAdapter<T : Any>(
	private val items: List<T>,
	private var selected: T,
	private val key: (T) -> Int,
	private val label: (T) -> String,
	private val onSelected: (T) -> Unit,
) : RecyclerView.Adapter<RunningOptionAdapter.OptionHolder>() {

	class OptionHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)

	override fun getItemCount(): Int = items.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
		OptionHolder(RadioButton(parent.context).apply {
			layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		})

	override fun onBindViewHolder(holder: OptionHolder, position: Int) {
		val item = items[position]
		holder.button.text = label(item)
		holder.button.isChecked = key(item) == key(selected)
		holder.button.setOnClickListener {
			if (key(item) != key(selected)) {
				selected = item
				notifyItemRangeChanged(0, itemCount)
				onSelected(item)
			}
		}
	}
}
