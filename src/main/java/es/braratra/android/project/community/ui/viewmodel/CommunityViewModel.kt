/*
 * Signs the user in automatically and passes the authenticated session cookie to the app-wide
 * WebView cookie store for the store's community page address. doAutoLogin runs the resolver on
 * the IO dispatcher, then switches to the main thread to call injectSessionCookies, which builds
 * the address with buildCookieUrl and reports back through the caller's callback.
 */
package es.braratra.android.project.community.ui.viewmodel

import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import session.SessionDataSource
import es.braratra.android.project.common.domain.AutoLoginResolverUseCase
import es.braratra.android.project.common.ui.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommunityViewModel(
    private val autoLoginResolverUseCase: AutoLoginResolverUseCase,
    override val sessionDataSource: SessionDataSource
) : BaseViewModel() {

    /**
     * When resolve() returns false, nothing further happens and sendCookieEvent is never called.
     */
    fun doAutoLogin(dataDeepLink: String?, sendCookieEvent: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = autoLoginResolverUseCase.resolve()
            withContext(Dispatchers.Main) {
                if (response) injectSessionCookies(dataDeepLink, sendCookieEvent)
            }
        }
    }

    fun buildCookieUrl(gtmData: String?): String {
        // The store's address of the community pages, with :country, :languague and :path in it.
        val baseUrl    = sessionDataSource.getStore()?.getOtCommunityWebView().orEmpty()
        val language   = sessionDataSource.getLanguage()?.code ?: ""
        val countryCode = sessionDataSource.getStore()?.countryCode ?: ""
        // A null value gives "home". Otherwise this is the text after the first "community", or
        // the whole value when it has none. For example, "app/community/events" gives "/events".
        val path = gtmData?.substringAfter("community", gtmData) ?: "home"
        return baseUrl
            .replace(":country", countryCode, ignoreCase = false)
            .replace(":languague", language, ignoreCase = false)
            .replace(":path", path, ignoreCase = false)
    }

    /**
     * With no matching cookie, the method returns before using CookieManager, so sendCookieEvent
     * is not called.
     */
    fun injectSessionCookies(dataDeepLink: String?, sendCookieEvent: () -> Unit) {
        // Authenticated session cookie only; the guest one is skipped
        val authCookie = sessionDataSource.getCookies()
            .firstOrNull { it.startsWith("WC_AUTH") && !it.contains("WC_AUTH_GUEST") }
            ?.let { "$it;path=/" } ?: return

        val url = buildCookieUrl(dataDeepLink)

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // The callback ignores setCookie's success flag, so sendCookieEvent runs whether or not
        // the cookie was stored.
        cookieManager.setCookie(url, authCookie) { sendCookieEvent() }
    }
}
