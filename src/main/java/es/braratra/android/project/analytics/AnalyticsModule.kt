package es.braratra.android.project.analytics

import android.app.Application
import es.braratra.android.project.analytics.clients.firebase.FirebaseClient

/**
 * Builds the analytics part of the app's graph: registers the app's collectors with
 * AnalyticsHelper, which the screens call. App calls provideAnalyticsHelper(this) in onCreate.
 */
object AnalyticsModule {
    /** Firebase Analytics, bound to the analytics consent category (AnalyticsHelper.isEventEnabled). */
    const val FIREBASE_CLIENT_ID = 1007

    fun provideAnalyticsHelper(application: Application): AnalyticsHelper {
        AnalyticsHelper.listeners[FIREBASE_CLIENT_ID] = FirebaseClient(application)
        return AnalyticsHelper
    }
}
