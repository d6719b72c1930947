package adapter

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import es.braratra.android.project.sportclasses.vo.ContentItemVo
import listener.SelectionItemListener

/** Whether a selection list picks one item (and goes on) or several (and confirms). */
enum class SelectionMode { Single, Multiple }

/**
 * A module's items (trainers, disciplines) to pick from: in [SelectionMode.Single] a tap reports
 * the item; in [SelectionMode.Multiple] it reports the item with its selection turned over.
 */
class SelectionListAdapter(
    private val selectMode: SelectionMode,
    private val itemListener: SelectionItemListener
) : ListAdapter<ContentItemVo, SelectionListAdapter.ItemHolder>(DIFF) {

    class ItemHolder(val label: CheckedTextView) : RecyclerView.ViewHolder(label)

    fun submit(items: List<ContentItemVo>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(CheckedTextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = getItem(position)
        holder.label.text = item.title
        holder.label.isChecked = item.selected
        holder.label.setOnClickListener {
            itemListener.onItemSelected(
                if (selectMode == SelectionMode.Multiple) ContentItemVo.copyWithSelected(item, !item.selected) else item
            )
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ContentItemVo>() {
            override fun areItemsTheSame(oldItem: ContentItemVo, newItem: ContentItemVo) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ContentItemVo, newItem: ContentItemVo) = oldItem == newItem
        }
    }
}
