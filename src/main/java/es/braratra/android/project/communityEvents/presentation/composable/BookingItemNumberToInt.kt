/*
 * Casts the value to Number and truncates it to Int; anything else throws.
 */
package es.braratra.android.project.communityEvents.presentation.composable



internal object BookingItemNumberToInt : Function1<Any?, Int> {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
