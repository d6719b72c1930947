package es.braratra.android.project.community.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import es.braratra.android.project.community.ui.viewmodel.CommunityViewModel

/**
 * Keeps the community pages inside the WebView, where the session cookies are; an address outside
 * the paths the store allows (its OT_ALLOWED_WEBVIEW_PATHS pattern) opens in the browser.
 */
class CommunityWebViewClient(private val viewModel: CommunityViewModel) : WebViewClient() {

	override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
		val allowed = viewModel.sessionDataSource.getStore()?.getRegexForAllowedCommunityNavigation()
		if (allowed.isNullOrEmpty() || Regex(allowed).containsMatchIn(request.url.toString())) return false
		try {
			view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
		} catch (e: ActivityNotFoundException) {
			// No installed app handles this address; stay on the current page.
		}
		return true
	}
}
