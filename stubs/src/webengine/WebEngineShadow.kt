package webengine

import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import kotlin.concurrent.thread

/**
 * Stands in for the device's web engine (the WebView's Chromium), which the host doesn't have: a
 * Robolectric shadow of WebView that keeps Robolectric's own bookkeeping (the loaded address, the
 * history, the JavaScript interfaces) and does the browser's part on top of it. A page is fetched
 * over HTTP with the CookieManager's cookies for its address (cookies it sets are kept there), and
 * shown as plain views inside the WebView: a text view per heading and paragraph (tapping one that
 * holds a link follows the link, through the WebViewClient's shouldOverrideUrlLoading) and a
 * button per <button>. With JavaScript on, the page's scripts and its buttons' onclick handlers run
 * in Rhino with the objects pages use: the app's JavaScript interfaces (their @JavascriptInterface
 * methods), document (addEventListener, dispatchEvent, getElementById with textContent), location
 * (href, pathname, reload), CustomEvent and JSON; evaluateJavascript runs in the same page.
 */
@Implements(WebView::class)
class WebEngineShadow : ShadowWebView() {

	@RealObject
	private lateinit var webView: WebView

	private val main = Handler(Looper.getMainLooper())
	private val interfaces = linkedMapOf<String, Any>()
	private var page: Page? = null

	@Implementation
	override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>?) {
		super.loadUrl(url, additionalHttpHeaders)
		fetch(url, newEntry = true)
	}

	@Implementation
	override fun reload() {
		super.reload()
		url?.let { fetch(it) }
	}

	@Implementation
	override fun goBack() {
		super.goBack()
		url?.let { fetch(it) }
	}

	/** The engine places the WebView where its parent lays it out (WebView leaves its frame to the engine). */
	@Implementation
	protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean =
		webView.PrivateAccess().super_setFrame(left, top, right, bottom)

	@Implementation
	override fun addJavascriptInterface(obj: Any, name: String) {
		super.addJavascriptInterface(obj, name)
		interfaces[name] = obj
	}

	@Implementation
	override fun removeJavascriptInterface(name: String) {
		super.removeJavascriptInterface(name)
		interfaces.remove(name)
	}

	@Implementation
	override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
		super.evaluateJavascript(script, resultCallback)
		main.post {
			val result = page?.run(script, "evaluateJavascript")
			resultCallback?.onReceiveValue(if (result == null || result is org.mozilla.javascript.Undefined) "null" else result.toString())
		}
	}

	/**
	 * Fetches [url] on a network thread, then shows the page on the main thread, as a browser does;
	 * a [newEntry] goes into the history (reloading and going back don't add one).
	 */
	private fun fetch(url: String, newEntry: Boolean = false) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) return
		// The request leaves once the caller's task is done (the app may still be setting cookies).
		main.post { request(url, newEntry) }
	}

	private fun request(url: String, newEntry: Boolean) {
		val cookies = CookieManager.getInstance()
		val cookie = cookies.getCookie(url)
		thread(name = "web-engine") {
			val html = try {
				val connection = URL(url).openConnection() as HttpURLConnection
				cookie?.let { connection.setRequestProperty("Cookie", it) }
				connection.headerFields["Set-Cookie"].orEmpty().forEach { cookies.setCookie(url, it) }
				(if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
					?.use { it.readBytes().toString(Charsets.UTF_8) }
			} catch (e: Exception) {
				null
			}
			main.post {
				if (this.url != url) return@post
				if (newEntry && html != null) pushEntryToHistory(url)
				show(url, html)
			}
		}
	}

	private fun show(url: String, html: String?) {
		webViewClient?.onPageStarted(webView, url, null)
		page = Page(url, html.orEmpty()).also { it.open() }
		webViewClient?.onPageFinished(webView, url)
	}

	/** One loaded page: its views inside the WebView and its script scope. */
	private inner class Page(val url: String, html: String) {

		private val document = Jsoup.parse(html, url)
		private val elements = mutableMapOf<String, TextView>()
		private var scope: ScriptableObject? = null

		fun open() {
			(0 until webView.childCount).map { webView.getChildAt(it) }.filter { it.tag == PAGE_TAG }.forEach { webView.removeView(it) }
			val content = LinearLayout(webView.context).apply {
				tag = PAGE_TAG
				orientation = LinearLayout.VERTICAL
				setBackgroundColor(Color.WHITE)
			}
			for (element in document.body().select("h1, h2, h3, p, button")) {
				val view = if (element.tagName() == "button") Button(webView.context) else TextView(webView.context)
				view.text = element.text()
				view.setTextColor(Color.BLACK)
				view.textSize = if (element.tagName().startsWith("h")) 22f else 16f
				element.id().takeIf { it.isNotEmpty() }?.let { elements[it] = view }
				val link = element.selectFirst("a[href]")
				when {
					element.hasAttr("onclick") -> view.setOnClickListener { run(element.attr("onclick"), "onclick") }
					link != null -> view.setOnClickListener { follow(link.absUrl("href")) }
				}
				content.addView(view)
			}
			webView.addView(content, AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0))
			if (webView.settings.javaScriptEnabled) document.select("script").forEach { run(it.data(), "script") }
		}

		/** A link: the app's WebViewClient may take it over; else the WebView loads it. */
		private fun follow(target: String) {
			val request = object : WebResourceRequest {
				override fun getUrl(): Uri = Uri.parse(target)
				override fun isForMainFrame() = true
				override fun isRedirect() = false
				override fun hasGesture() = true
				override fun getMethod() = "GET"
				override fun getRequestHeaders(): Map<String, String> = emptyMap()
			}
			if (webViewClient?.shouldOverrideUrlLoading(webView, request) != true) webView.loadUrl(target)
		}

		fun run(source: String, name: String): Any? {
			if (!webView.settings.javaScriptEnabled) return null
			val cx = Context.enter()
			return try {
				cx.optimizationLevel = -1
				cx.languageVersion = Context.VERSION_ES6
				cx.wrapFactory.isJavaPrimitiveWrap = false
				cx.evaluateString(scope ?: newScope(cx), source, name, 1, null)
			} catch (e: Exception) {
				System.err.println("web page $url: $name: ${e.message}")
				null
			} finally {
				Context.exit()
			}
		}

		private fun newScope(cx: Context): ScriptableObject = cx.initStandardObjects().also { scope ->
			this.scope = scope
			interfaces.forEach { (name, obj) -> ScriptableObject.putProperty(scope, name, bridge(obj, scope)) }
			ScriptableObject.putProperty(scope, "__page", Context.javaToJS(Host(), scope))
			cx.evaluateString(scope, PRELUDE, "prelude", 1, null)
		}

		/** The JavaScript object of an interface: only its @JavascriptInterface methods, as on a device. */
		private fun bridge(obj: Any, scope: Scriptable): Scriptable {
			val js = Context.getCurrentContext().newObject(scope)
			obj.javaClass.methods.filter { it.isAnnotationPresent(JavascriptInterface::class.java) }.forEach { method ->
				ScriptableObject.putProperty(js, method.name, object : BaseFunction() {
					override fun call(cx: Context, scope: Scriptable, thisObj: Scriptable?, args: Array<Any?>): Any? {
						val values = method.parameterTypes.mapIndexed { i, type -> args.getOrNull(i)?.let { Context.jsToJava(it, type) } }
						return Context.javaToJS(method.invoke(obj, *values.toTypedArray()), scope)
					}
				})
			}
			return js
		}

		/** What the prelude reaches of the page: its address, its elements by id, reloading. */
		inner class Host {
			fun url(): String = url
			fun path(): String = Uri.parse(url).path.orEmpty()
			fun element(id: String): Any? = elements[id]?.let { Node(it) }
			fun reload() = main.post { webView.reload() }
		}
	}

	/** An element of the page, as scripts see it. */
	class Node(private val view: TextView) {
		var textContent: String
			get() = view.text.toString()
			set(value) { view.text = value }
	}

	private companion object {
		const val PAGE_TAG = "web-engine-page"

		val PRELUDE = """
			var window = this;
			var location = { href: __page.url(), pathname: __page.path(), reload: function () { __page.reload(); } };
			function CustomEvent(type, init) { this.type = type; this.detail = init && init.detail; }
			var document = {
				listeners: {},
				addEventListener: function (type, listener) { (this.listeners[type] = this.listeners[type] || []).push(listener); },
				dispatchEvent: function (event) {
					(this.listeners[event.type] || []).forEach(function (listener) { listener(event); });
					return true;
				},
				getElementById: function (id) { return __page.element(id); }
			};
		""".trimIndent()
	}
}
