package es.braratra.android.project.common.webview

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.squareup.moshi.Moshi
import es.braratra.android.project.common.webview.model.AnalyticsWebEventJsonAdapter
import es.braratra.android.project.common.webview.model.BaseWebEventJsonAdapter
import es.braratra.android.project.common.webview.model.NavigationWebEventJsonAdapter
import es.braratra.android.project.common.webview.model.NotificationWebEventJsonAdapter
import webevent.WebEvent

/**
 * The object a web page reaches as the JavaScript global "Android": the page posts its events as
 * JSON ({"name", "type", and the data of that type}) and its navigation state; both are handed to
 * the app on the main thread.
 */
class JavascriptBridge(
	private val handleWebEvent: (WebEvent) -> Unit,
	private val handleStateChange: (String) -> Unit = WebViewJsInterfaceLambda,
) {

	private val mainHandler = Handler(Looper.getMainLooper())

	@JavascriptInterface
	fun postMessage(json: String?) {
		val event = parseWebEvent(json) ?: return
		mainHandler.post { handleWebEvent(event) }
	}

	@JavascriptInterface
	fun onStateChange(state: String?) {
		mainHandler.post { handleStateChange(state.orEmpty()) }
	}

	companion object {
		const val TYPE_NOTIFICATION = "notification"
		const val TYPE_NAVIGATION = "navigation"
		const val TYPE_ANALYTICS = "analytics"

		private val moshi = Moshi.Builder().build()

		/** Reads an event of the page by its type; null when the JSON is not an event. */
		fun parseWebEvent(json: String?): WebEvent? = try {
			json?.let { BaseWebEventJsonAdapter(moshi).fromJson(it) }?.let { base ->
				when (base.type) {
					TYPE_NOTIFICATION -> NotificationWebEventJsonAdapter(moshi).fromJson(json)
					TYPE_NAVIGATION -> NavigationWebEventJsonAdapter(moshi).fromJson(json)
					TYPE_ANALYTICS -> AnalyticsWebEventJsonAdapter(moshi).fromJson(json)
					else -> base
				}
			}
		} catch (e: Exception) {
			null
		}
	}
}

