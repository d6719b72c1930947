package es.braratra.sdosproject.inditexcms.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener

/**
 * Adapter used to populate a slider slice content.
 *
 * @param widgets to populate. It can be modified.
 * @param listener to notify of changes.
 */
class CMSSliceSliderAdapter(
    widgets: List<CMSWidgetBO>,
    private val listener: CMSBaseHolderListener? = null,
    private val columnSize: Int,
    private val loop: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Copied into a new list, so later changes to the caller's list are not seen here.
     */
    var data: List<CMSWidgetBO> = widgets.toMutableList()

    /**
     * A RecyclerView to loop the elements continuously requires a fake size to fake the scroll,
     * which internally is converted to fit in the real size.
     * We return a large number to ensure the user does not reach the end in a regular use case.
     */
    override fun getItemCount(): Int = if (loop && data.isNotEmpty()) FAKE_SIZE else data.size

    override fun getItemViewType(position: Int): Int =
        CMS.holderFactory.getItemViewType(data[calculateRealPosition(position)])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CMS.holderFactory.getViewHolder(parent, viewType, listener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not CMSBaseHolder are left unbound.
        if (holder is CMSBaseHolder) {
            holder.apply {
                val widget = data[calculateRealPosition(position)]
                // Flagged on every bind, since the same widget is bound again at many looped
                // positions.
                widget.isNecessaryReloadWidget = true
                bindViewHolder(
                    widget,
                    itemView.context,
                    null,
                    null,
                    columnSize
                )
                // Applied after binding, so a positive column size overrides any width set by the
                // holder.
                if (columnSize > 0) {
                    itemView.layoutParams.width = columnSize
                }
            }
        }
    }

    /**
     * The whole list is notified, since the new list may be longer or shorter than the old one.
     */
    fun updateData(data: List<CMSWidgetBO>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Without looping, positions map one to one. With looping, position 7 with 3 items gives 1.
     */
    private fun calculateRealPosition(position: Int): Int =
        if (loop && position > 0) position % data.size else position
}

// FAKE_SIZE = Short.MAX_VALUE
private const val FAKE_SIZE = 32767
