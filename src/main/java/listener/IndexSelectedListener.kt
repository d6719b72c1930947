package listener

/** Told the index of an item picked from a list. */
fun interface IndexSelectedListener {
    fun onIndexSelected(index: Int)
}
