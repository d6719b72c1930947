/*
 * Auto-advances a carousel RecyclerView. After the first layout, and after each idle scroll state
 * with no finger down, it waits the delay listed for the current slide. It then smooth-scrolls one
 * item on if that position is still current and no touch is in progress. initializeAutoScroll
 * attaches the listeners and a fresh timer, stopAutoScroll cancels pending ticks, and
 * removeAutoScroll also detaches everything.
 */
package es.braratra.sdosproject.inditexcms.ui.recycler

import android.view.MotionEvent
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import es.braratra.sdosproject.inditexcms.entities.executors.AutoScrollExecutioner

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers

internal class CMSCarouselAutoscroll(
		private val delayList: List<Int>,
		private val loop: Boolean,
		private val pauseOnInteraction: Boolean,
		private val numberOfSlides: Double
) {

	private var recyclerView: WeakReference<RecyclerView?>? = null

	/**
	 * Replaced in initializeAutoScroll, because shutDownScrolling clears a timer's loop flag for
	 * good.
	 */
	private var timer: AutoScrollTimer = AutoScrollTimer(AutoScrollExecutioner(Dispatchers.Default), AutoScrollExecutioner(Dispatchers.Main), true)

	private val initialized = AtomicBoolean(false)
	private var isUserInteracting = AtomicBoolean(false)
	private var isSmoothScrolling = AtomicBoolean(false)

	/**
	 * Adapter position last recorded by calculateRealPosition; a tick only scrolls when this still
	 * equals the position it was scheduled for.
	 */
	private var lastPosition = 0

	private val scrollListener = object : RecyclerView.OnScrollListener() {

		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			val realPosition = calculateRealPosition()
			if (newState == RecyclerView.SCROLL_STATE_IDLE && !isUserInteracting.get()) {
				moveAfterIdle(delayList[realPosition], lastPosition)
			}
		}
	}

	private fun calculateRealPosition(): Int {
		val layoutManager = recyclerView?.get()?.layoutManager
		if (layoutManager is LinearLayoutManager) {
			// When numberOfSlides exceeds 1 the last visible item counts as current, otherwise the
			// first; NO_POSITION is stored as 0.
			val positionToUse = if (numberOfSlides > 1) layoutManager.findLastVisibleItemPosition() else layoutManager.findFirstVisibleItemPosition()
			lastPosition = if (positionToUse == RecyclerView.NO_POSITION) 0 else positionToUse
		}
		// In loop mode the adapter position wraps onto delayList, e.g. position 7 with 3 delays
		// gives index 1.
		return if (loop && lastPosition > 0) lastPosition % delayList.size else lastPosition
	}

	private fun isRvScrolling(): Boolean {
		return recyclerView?.get()?.layoutManager?.isSmoothScrolling ?: false
	}


	private val onItemTouchListener = object : RecyclerView.OnItemTouchListener {

		override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
			registerIfUserIsInteracting(e)
			return false
		}

		override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
			// Nothing
		}

		override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
			// Nothing
		}

		private fun registerIfUserIsInteracting(event: MotionEvent) {
			// While the list is still scrolling, the parent is allowed to intercept touches again.
			if (isRvScrolling() || isSmoothScrolling.get()) {
				recyclerView?.get()?.parent?.requestDisallowInterceptTouchEvent(false)
			}
			when (event.action) {
				MotionEvent.ACTION_DOWN -> {
					isUserInteracting.set(true)
					isSmoothScrolling.set(isRvScrolling())
					// With pauseOnInteraction, a single press detaches both listeners, so
					// auto-scroll stays off until initializeAutoScroll runs again.
					if (pauseOnInteraction) removeAutoScroll()
				}
				MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
					isUserInteracting.set(false)
					isSmoothScrolling.set(isRvScrolling())
				}
				else -> {}
				// Nothing
			}
		}

	}

	private fun moveAfterIdle(delay: Int, position: Int) {
		timer.delayAtPositionFor(delay, position) {
			if (lastPosition == it && !isUserInteracting.get()) {
				recyclerView?.get()?.smoothScrollToPosition(position + 1)
			}
		}
	}

	private fun startScrollingWhenRecyclerIsLoaded(view: RecyclerView) {
		val viewTreeObserver: ViewTreeObserver? = view.viewTreeObserver.takeIf { it?.isAlive != false }
		viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				view.viewTreeObserver.takeIf { it?.isAlive != false }?.removeOnGlobalLayoutListener(this)
				// Runs once after the first layout pass, so visible positions are known before the
				// first delay is chosen.
				moveAfterIdle(delayList[calculateRealPosition()], lastPosition)
			}
		})
	}

	fun initializeAutoScroll(recyclerView: RecyclerView) {
		// getAndSet turns repeated calls into no-ops until stopAutoScroll clears the flag.
		if (!initialized.getAndSet(true)) {
			timer = AutoScrollTimer(AutoScrollExecutioner(Dispatchers.Default), AutoScrollExecutioner(Dispatchers.Main), true)
			this.recyclerView = WeakReference<RecyclerView?>(recyclerView)
			recyclerView.addOnScrollListener(scrollListener)
			recyclerView.addOnItemTouchListener(onItemTouchListener)
			startScrollingWhenRecyclerIsLoaded(recyclerView)
		}
	}

	fun removeAutoScroll() {
		stopAutoScroll()
		recyclerView?.get()?.removeOnScrollListener(scrollListener)
		// Detach the touch listener, also when it is the one currently intercepting
		recyclerView?.get()?.let { view ->
			view.removeOnItemTouchListener(onItemTouchListener)
		}
		recyclerView?.clear()
	}

	fun stopAutoScroll() {
		timer.shutDownScrolling()
		initialized.set(false)
	}

}
