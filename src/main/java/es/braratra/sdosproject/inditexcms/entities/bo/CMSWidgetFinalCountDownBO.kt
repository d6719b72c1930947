/*
 * Describes a countdown widget with no children and no link: both getters return null and
 * setChildrenWidgets ignores its argument. Start and end dates are kept as plain strings next to a
 * DateType tag, with optional counter text and date, label and progress-bar styling.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetFinalCountDownBO internal constructor(
    type: String?,
    id: String?,
    name: String?
) : CMSWidgetBO(type, id, name) {

    override fun setChildrenWidgets(children: MutableList<out CMSWidgetBO?>) {
        //none
    }

    override fun getChildrenWidgets(): Nothing? {
        return null
    }

    override fun isContainerWidget(): Boolean {
        return false
    }

    /**
     * Both dates stay null until set, and nothing here parses or checks them.
     */
    var startDate: String? = null
    var endDate: String? = null
    var typeOfDate: DateType? = null
    var finalCounterText: CMSFinalCounterTextBO? = null
    var dateStyle: CMSDateStyleBO? = null
    var labelStyle: CMSLabelStyleBO? = null
    var progressBar: CMSProgressBarBO? = null

    override fun getLink(): CMSLinkBO? = null

    enum class DateType(val value: String) {
        LOCAL("local"),
        UTC("utc"),
        UNKNOWN("unknown")
    }

    companion object {
        private const val TYPE_DATE_LOCAL = "local"
        private const val TYPE_DATE_UTC = "utc"
        private const val TYPE_DATE_UNKNOWN = "unknown"
    }
}
