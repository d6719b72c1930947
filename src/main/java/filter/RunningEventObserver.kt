package filter

/** Told which collection chip of a flash videos list was tapped. */
interface RunningEventObserver {
	fun onCollectionSelected(collectionId: String)
}
