package es.braratra.android.project.community.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import es.braratra.android.project.community.ui.viewmodel.CommunityViewModel

/** Keeps the links of the community pages inside the WebView, where the session cookies are. */
class CommunityWebViewClient(private val viewModel: CommunityViewModel) : WebViewClient() {

	override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false
}
