/*
 * Pairs one indicator's page index with the selected page index for comparison.
 */
package es.braratra.sdosproject.inditexcms.entities.vo

data class PagerPosition(
    val currentPagerPosition: Int,
    val selectedPagerPosition: Int
){
    fun areSamePositions(): Boolean {
        return currentPagerPosition == selectedPagerPosition
    }
}
