/*
 * WebViewClient with default behavior; setting it keeps link navigation inside the WebView.
 */
package es.braratra.android.project.common.ui.dialogs

import android.webkit.WebViewClient

class GameWebViewClient : WebViewClient()
