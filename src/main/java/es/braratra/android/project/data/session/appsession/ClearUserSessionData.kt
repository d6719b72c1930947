/*
 * Suspends until every table of the data source's Room database is cleared.
 */
package es.braratra.android.project.data.session.appsession

suspend fun AppSessionDataSourceImpl.clearUserSessionData() {
    appRoomDatabase.clearAllTables()
}
