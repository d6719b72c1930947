package searchresults

/** Taps on the search's suggestions (CollectionsAdapter). */
interface SearchResultsListener {
	/** A suggestion to search for: [query], reported to analytics as [dataEvent]. */
	fun onSearchSubmitted(query: String, dataEvent: String)

	/** A suggestion that opens [destination] (an app or web link). */
	fun onDestinationSelected(dataEvent: String, destination: String)
}
