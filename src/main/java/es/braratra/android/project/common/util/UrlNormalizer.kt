package es.braratra.android.project.common.util

import session.SessionHolder
/**
 * Turns the app's resource paths into full URLs: fills a localized path's two %s with the session's
 * language and country codes (e.g. PrivacyPolicy_%s_%s.pdf -> PrivacyPolicy_es_ES.pdf) and puts
 * the store's media cloud URL in front of a relative path.
 */
object UrlNormalizer {

    fun normalize(path: String?): String {
        val session = SessionHolder.session
        var url = path.orEmpty()
        if (url.contains("%s")) {
            url = String.format(url, session.getLanguage()?.code.orEmpty(), session.getStore()?.countryCode.orEmpty())
        }
        if (url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) return url
        val base = session.cloudMediaUrl().ifEmpty { session.getBaseUrl() }.trimEnd('/')
        return base + (if (url.startsWith("/")) url else "/$url")
    }
}
