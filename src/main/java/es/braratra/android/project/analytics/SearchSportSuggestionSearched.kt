/*
 * Stores dataEvent and the isALink flag, and passes the flag to onSearchSportSuggestionSearched
 * under the different name suggestionTapped.
 */
package es.braratra.android.project.analytics

internal class SearchSportSuggestionSearched(
    private val dataEvent: String,
    private val isALink: Boolean,
) : (AnalyticsClient) -> Unit {
    override fun invoke(client: AnalyticsClient) {
        client.onSearchSportSuggestionSearched(
            dataEvent = dataEvent,
            suggestionTapped = isALink
        )
    }
}
