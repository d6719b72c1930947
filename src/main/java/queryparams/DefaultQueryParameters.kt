package queryparams

import session.SessionHolder
/** The query parameters the app adds to the web pages it opens: store, language and user. */
fun defaultQueryParameters(): Map<String, String> {
    val session = SessionHolder.session
    return listOfNotNull(
        session.getStore()?.countryCode?.let { "country" to it },
        session.getLanguage()?.code?.let { "language" to it },
        session.getUserId()?.let { "userId" to it.toString() },
    ).toMap()
}
