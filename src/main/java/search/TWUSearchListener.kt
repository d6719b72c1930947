package search

/** Told when the search view's text is cleared with its clear icon: the screen goes back to its start. */
interface TWUSearchListener {
	fun resetScreen()
}
