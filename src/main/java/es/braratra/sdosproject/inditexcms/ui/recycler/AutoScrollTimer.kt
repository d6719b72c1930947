/*
 * Waits the given number of seconds on the background executor, then calls onTick with the
 * position on the callback executor, but only if shutDownScrolling has not cleared loop by then.
 */
package es.braratra.sdosproject.inditexcms.ui.recycler

import es.braratra.sdosproject.inditexcms.entities.executors.AutoScrollExecutioner

import kotlinx.coroutines.delay

internal class AutoScrollTimer(
		private val backgroundExecutor: AutoScrollExecutioner,
		private val callbackExecutor: AutoScrollExecutioner,
		private var loop: Boolean
) {

	fun delayAtPositionFor(delay: Int = 3, position: Int, onTick: (Int) -> Unit) {
		backgroundExecutor.execute {
			delay(delay * 1000L)
			callbackExecutor.execute {
				if (loop) onTick(position)
			}
		}
	}

	fun shutDownScrolling() {
		loop = false
	}

}
