/*
 * Maps a list index to a lazy-list key by passing the index and its booking to the key function.
 */
package es.braratra.android.project.communityEvents.presentation.composable

import es.braratra.android.project.data.model.inputValidation.BookingBo

class ItemKeyLambda(
    private val key: (Int, BookingBo) -> Any,
    private val bookings: List<BookingBo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, bookings[index])
}
