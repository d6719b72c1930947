package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonClass

/**
 * Class representing a single navigation web event. Extends from [BaseWebEvent].
 *
 * @param navigationData Navigation data for the current web event.
 */
@JsonClass(generateAdapter = true)
class NavigationWebEvent(
    name: String?,
    type: String?,
    val navigationData: Any?,
) : BaseWebEvent(name, type)
