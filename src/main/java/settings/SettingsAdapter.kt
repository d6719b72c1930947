/*
 * Builds the settings screen list in code from SettingsItem values, with no layout files.
 * getItemViewType sorts each item into a header or a row, onCreateViewHolder builds the matching
 * views, and onBindViewHolder fills them. For rows, onBindViewHolder also wires a click that
 * onRowClick turns into one ProfileMenuListener call. ListAdapter diffs each new list with DIFF.
 */
package settings

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import es.braratra.android.project.userprofile.ui.fragment.ProfileMenuListener

/** Shows the settings list; a tap on a row goes to the listener method of its [RowType]. */
class SettingsAdapter(
    private val listener: ProfileMenuListener
) : ListAdapter<SettingsItem, RecyclerView.ViewHolder>(DIFF) {

    class HeaderHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    class RowHolder(view: LinearLayout, val title: TextView, val description: TextView) : RecyclerView.ViewHolder(view)

    /**
     * HEADER and ROW must match the check in onCreateViewHolder; every item that is not a Header
     * gets ROW.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position) is SettingsItem.Header) HEADER else ROW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // Converts 16dp to pixels for the current screen; at density 2.0 this gives 32 px, so
        // headers get 16 px of bottom padding.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        return if (viewType == HEADER) {
            HeaderHolder(TextView(context).apply {
                setTypeface(typeface, Typeface.BOLD)
                setPadding(padding, padding, padding, padding / 2)
            })
        } else {
            val title = TextView(context)
            val description = TextView(context)
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                // Rows need explicit layout params so they fill the list width; header TextViews
                // get none.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(title)
                addView(description)
            }
            RowHolder(row, title, description)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SettingsItem.Header -> (holder as HeaderHolder).title.text = item.title
            is SettingsItem.Row -> with(holder as RowHolder) {
                title.text = item.row.title
                description.text = item.row.description
                // Holders are recycled, so visibility is set on every bind; a row without a
                // description shows only its title.
                description.isVisible = !item.row.description.isNullOrEmpty()
                // The click listener is replaced on each bind so a recycled view reports the id of
                // its current item.
                itemView.setOnClickListener { onRowClick(item.row.id) }
            }
        }
    }

    private fun onRowClick(type: RowType) = when (type) {
        RowType.Edit -> listener.onEditClick()
        RowType.Password -> listener.onPasswordClick()
        RowType.MeasuresUnit -> listener.onMeasuresUnitClick()
        RowType.Notification -> listener.onNotificationClick()
        RowType.Language -> listener.onLanguageClick()
        RowType.Help -> listener.onHelpClick()
        RowType.Contact -> listener.onContactClick()
        RowType.Feedback -> listener.onFeedbackClick()
        RowType.Version -> listener.onVersionClick()
        RowType.Terms -> listener.onTermsClick()
        RowType.PrivacyPolicy -> listener.onPrivacyPolicyClick()
        RowType.Cookies -> listener.onCookiesClick()
    }

    private companion object {
        const val HEADER = 0
        const val ROW = 1

        /**
         * Both checks use equality, so an item whose fields change counts as a different item and
         * is removed and inserted rather than updated in place.
         */
        val DIFF = object : DiffUtil.ItemCallback<SettingsItem>() {
            override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem) = oldItem == newItem
        }
    }
}
