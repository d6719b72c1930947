/*
 * Stops the stack layout manager's running animation when it is posted.
 */
package es.braratra.sdosproject.inditexcms.ui.layoutmanager

class StopScrollingRunnable(private val layoutManager: StackLayoutManager) : Runnable {
    override fun run() = layoutManager.cancelAnimation()
}
