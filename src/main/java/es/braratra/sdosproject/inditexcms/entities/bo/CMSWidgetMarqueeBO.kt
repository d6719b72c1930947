/*
 * The children are replaced wholesale by setChildrenWidgets and returned as the live mutable list,
 * so callers can edit them in place. Speed starts at 0 and the swipe direction at RIGHT until set.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

/**
 * Use this widget as a container for other widgets
 */
class CMSWidgetMarqueeBO internal constructor(
    type: String,
    id: String,
    name: String
) : CMSWidgetBO(type, id, name) {

    var speed: Float = 0.0f

    var swipeDirectionType = SwipeDirectionType.RIGHT

    enum class SwipeDirectionType(val value: String) {
        LEFT("left"),
        RIGHT("right")
    }

    override fun isContainerWidget(): Boolean {
        return true
    }

    override fun getLink(): Nothing? {
        return null
    }

    private val children: MutableList<CMSWidgetBO> = mutableListOf()

    override fun setChildrenWidgets(children: MutableList<CMSWidgetBO?>) {
        // Clearing first means a second call drops the children from the earlier one.
        this.children.clear()
        this.children.addAll(children as Collection<CMSWidgetBO>)
    }

    override fun getChildrenWidgets(): MutableList<CMSWidgetBO> {
        return children
    }
}
