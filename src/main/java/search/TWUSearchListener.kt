package search

/** Told when the search view's text is cleared with its clear icon. */
interface TWUSearchListener {
	fun onSearchCleared()
}
