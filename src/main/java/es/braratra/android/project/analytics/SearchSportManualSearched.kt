/*
 * Keeps the search term given at construction and passes it to onSearchSportManualSearched
 * whenever the event is invoked.
 */
package es.braratra.android.project.analytics

internal class SearchSportManualSearched(
    private val searchTerm: String,
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onSearchSportManualSearched(
            searchTerm = searchTerm
        )
    }
}
