package queryparams

import com.google.android.gms.internal.cast.r1_2

/** The query parameters the app adds to the web pages it opens: store, language and user. */
fun defaultQueryParameters(): Map<String, String> {
    val session = r1_2.a
    return listOfNotNull(
        session.getStore()?.countryCode?.let { "country" to it },
        session.getLanguage()?.code?.let { "language" to it },
        session.getUserId()?.let { "userId" to it.toString() },
    ).toMap()
}
