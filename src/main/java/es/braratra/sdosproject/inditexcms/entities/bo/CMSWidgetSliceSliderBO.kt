/*
 * Holds a slider container widget whose slides are child widgets kept in one owned list, which
 * setChildrenWidgets refills and getChildrenWidgets returns live, plus start slide, title and
 * description texts.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetSliceSliderBO(type: String, id: String, name: String) : CMSBaseWidgetCarouselBO(type, id, name) {
    override fun isContainerWidget(): Boolean = true

    override fun getLink(): CMSLinkBO? = null

    val children = mutableListOf<CMSWidgetBO>()

    override fun setChildrenWidgets(children: List<CMSWidgetBO>) {
        // Clearing first makes each call replace, not append to, the slides.
        this.children.clear()
        this.children.addAll(children)
    }

    override fun getChildrenWidgets(): MutableList<CMSWidgetBO> = children

    var initialSlide: Int = 0

    var sliderTitle: CMSDraftJsDataBO? = null

    /** includes ALL slide descriptions */
    var sliderDescriptionList: List<CMSDraftJsDataBO> = ArrayList()
    var displaySlideDescription = false
}
