package es.braratra.android.project.communityEvents.presentation.composable

import es.braratra.android.project.data.model.inputValidation.BookingBo

class ItemContentTypeLambda(private val items: List<BookingBo>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is still looked up, but no content type is given.
        items[index]
        return null
    }
}
