/*
 * Web event that carries an untyped analytics payload beside the inherited name and type.
 */
package es.braratra.android.project.common.webview.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AnalyticsWebEvent(
    name: String?,
    type: String?,
    val analyticsData: Any?,
) : BaseWebEvent(name, type)
