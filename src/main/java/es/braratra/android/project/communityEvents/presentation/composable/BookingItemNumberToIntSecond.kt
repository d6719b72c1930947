/*
 * Same conversion: a Double 3.7 becomes 3, and a non-Number value throws.
 */
package es.braratra.android.project.communityEvents.presentation.composable



internal object BookingItemNumberToIntSecond : Function1<Any?, Int> {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
