package es.braratra.android.project.common.widget.scrollingpagerindicator

/**
 * Creates the scroll listener of the attacher.
 */
internal class ScrollListenerFactory(
    private val attacher: RecyclerViewAttacher
) : () -> Any {
    /**
     * Each call returns a new listener bound to the same attacher.
     */
    override fun invoke(): Any = RecyclerViewScrollListener(attacher)
}
