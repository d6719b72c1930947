/*
 * A row with a horizontal list of collection cards. On bind it asks the collections lambda for the
 * module's slug, submits the result and hides the whole row when there is nothing to show.
 * saveState returns the list's scroll state keyed by the row's position.
 */
package es.braratra.android.project.home.ui.viewholder

import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import collections.CollectionsAdapter
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.stores.CollectionBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo

/** A new-home row of CMS collection cards (the collections the session keeps for the module's slug). */
class CollectionsViewHolder(
	itemView: View,
	val collectionsAdapter: CollectionsAdapter,
	private val collections: (String) -> List<CollectionBo>,
) : HomeViewHolder(itemView) {

	/**
	 * Null if the layout lacks the list; every use goes through a safe call.
	 */
	private val list: RecyclerView? = itemView.findViewById(R.id.home_products__list__items)

	init {
		list?.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
		list?.adapter = collectionsAdapter
		// This row has no "see all" action, so the label stays hidden.
		itemView.findViewById<View>(R.id.home_products__label__see_all)?.visibility = View.GONE
	}

	override fun bind(bo: TrainingClassModuleBo, welcomeText: String) {
		itemView.findViewById<TextView>(R.id.home_products__label__title)?.text = bo.title
		val items = collections(bo.contentSlug.slug)
		// A slug with no collections hides the row.
		itemView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
		collectionsAdapter.submitList(items)
	}

	/**
	 * Position is NO_POSITION when the holder is not bound.
	 */
	override fun saveState(): Pair<Int, Parcelable?> = Pair(absoluteAdapterPosition, list?.layoutManager?.onSaveInstanceState())
}
