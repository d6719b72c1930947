package es.braratra.android.project.data.remote.di

import java.net.CookieManager
import java.net.CookieStore

/**
 * The cookie store of the app's HTTP client: the session cookies the server sets at log-in, kept in
 * memory for the life of the process and dropped on log-out or a new registration.
 */
class ClearableCookieStore(
	private val store: CookieStore = CookieManager().cookieStore
) : CookieStore by store
