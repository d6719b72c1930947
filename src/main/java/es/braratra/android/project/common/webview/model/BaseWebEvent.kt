package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonClass
import webevent.WebEvent

/**
 * Class representing a single web event. Contains the web event name and its type.
 *
 * @param name Web event name.
 * @param type Web event type.
 */
@JsonClass(generateAdapter = true)
open class BaseWebEvent(
    val name: String?,
    val type: String?,
) : WebEvent
