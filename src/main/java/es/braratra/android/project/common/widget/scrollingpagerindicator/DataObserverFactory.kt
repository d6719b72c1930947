package es.braratra.android.project.common.widget.scrollingpagerindicator

/**
 * Creates the data observer of the attacher.
 */
internal class DataObserverFactory(
    private val attacher: RecyclerViewAttacher
) : () -> Any {
    /**
     * Each call returns a new observer bound to the same attacher.
     */
    override fun invoke(): Any = RecyclerViewDataObserver(attacher)
}
