/*
 * Holds a sticky container widget whose children live in one owned list, replaced in place by
 * setChildrenWidgets and returned live by getChildrenWidgets, next to optional animation, progress
 * bar, slot, close button and layout settings.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetSliceStickyBO(type: String, id: String, name: String) : CMSWidgetBO(type, id, name) {

    override fun getLink() = null

    override fun isContainerWidget(): Boolean = true

    val children = mutableListOf<CMSWidgetBO>()

    override fun setChildrenWidgets(children: MutableList<CMSWidgetBO>) {
        // Clearing before adding means repeated calls replace the children instead of accumulating
        // duplicates.
        this.children.clear()
        this.children.addAll(children)
    }

    override fun getChildrenWidgets(): MutableList<CMSWidgetBO> = children

    var animationTimeMobile: Int? = null

    var progressBarEnabled: Boolean = false

    var progressBarStyles: CMSProgressBarStyleBO? = null

    var animatedTexts: Boolean = false

    var numSlots: Int? = null

    var closeButton: CMSCloseButtonBO? = null

    var slotBackgroundColors: List<CMSSlotBackgroundColorBO>? = null

    var showInOneLine: Boolean = false

    var internalType: String? = null
}
