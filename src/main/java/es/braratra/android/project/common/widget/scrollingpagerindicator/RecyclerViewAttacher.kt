/*
 * Keeps a pager indicator's dot count and current dot in step with a RecyclerView's adapter and
 * scrolling. attachToPager registers the data observer on the adapter and the scroll listener on
 * the list, then syncs once. detachFromPager undoes both and clears the three references, so later
 * updates do nothing. RecyclerViewDataObserver and RecyclerViewScrollListener call back into
 * updateDotCount and updateCurrentPosition.
 */
package es.braratra.android.project.common.widget.scrollingpagerindicator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a [ScrollingPagerIndicator] in step with a horizontal RecyclerView: one dot per item, the
 * current dot following the first completely visible item.
 */
class RecyclerViewAttacher {

	private var indicator: ScrollingPagerIndicator? = null
	private var recyclerView: RecyclerView? = null
	private var adapter: RecyclerView.Adapter<*>? = null
	private val dataObserver by lazy(DataObserverFactory(this))
	private val scrollListener by lazy(ScrollListenerFactory(this))

	fun attachToPager(indicator: ScrollingPagerIndicator, recyclerView: RecyclerView) {
		// Detaching first means that attaching again, or to another list, never leaves the old
		// adapter or list registered.
		detachFromPager()
		this.indicator = indicator
		this.recyclerView = recyclerView
		// The adapter is captured at attach time. If the list has no adapter yet, no observer is
		// registered and the dot count is 0.
		adapter = recyclerView.adapter?.also { it.registerAdapterDataObserver(dataObserver as RecyclerView.AdapterDataObserver) }
		recyclerView.addOnScrollListener(scrollListener as RecyclerView.OnScrollListener)
		updateDotCount()
		updateCurrentPosition()
	}

	fun detachFromPager() {
		// Every call here is null-safe, so this also runs on an attacher that was never attached,
		// as attachToPager does.
		adapter?.unregisterAdapterDataObserver(dataObserver as RecyclerView.AdapterDataObserver)
		recyclerView?.removeOnScrollListener(scrollListener as RecyclerView.OnScrollListener)
		adapter = null
		recyclerView = null
		indicator = null
	}

	internal fun updateDotCount() {
		indicator?.setDotCount(adapter?.itemCount ?: 0)
	}

	internal fun updateCurrentPosition() {
		// Only linear layout managers are followed; any other kind leaves the current dot
		// unchanged.
		val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
		// This prefers the first fully visible item. If none is fully visible, for example when an
		// item is wider than the list, it falls back to the first partly visible one. An empty
		// list gives NO_POSITION and the dot stays as it is.
		val position = layoutManager.findFirstCompletelyVisibleItemPosition()
			.takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager.findFirstVisibleItemPosition()
		if (position != RecyclerView.NO_POSITION) indicator?.setCurrentPosition(position)
	}
}

/** Recounts the dots when the items change. */
internal class RecyclerViewDataObserver(private val attacher: RecyclerViewAttacher) : RecyclerView.AdapterDataObserver() {
	/**
	 * Any change recounts the dots and reads the position again, since an insert or removal can
	 * change which item is first visible.
	 */
	override fun onChanged() {
		attacher.updateDotCount()
		attacher.updateCurrentPosition()
	}

	/**
	 * Insertions and removals both take the same full refresh as onChanged.
	 */
	override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

	override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}

/** Moves the current dot as the list scrolls. */
internal class RecyclerViewScrollListener(private val attacher: RecyclerViewAttacher) : RecyclerView.OnScrollListener() {
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		attacher.updateCurrentPosition()
	}
}
