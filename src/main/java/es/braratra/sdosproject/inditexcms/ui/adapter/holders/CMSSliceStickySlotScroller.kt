package es.braratra.sdosproject.inditexcms.ui.adapter.holders

/**
 * Run once the pager has moved on: puts the slot that was left back at the scroll origin, so it
 * starts from there the next time it is shown.
 */
internal class CMSSliceStickySlotScroller(
    private val slotHolder: CMSSliceStickySlotHolder,
    private val initialScroll: Int
) : Runnable {
    override fun run() {
        slotHolder.resetScroll(initialScroll)
    }
}
