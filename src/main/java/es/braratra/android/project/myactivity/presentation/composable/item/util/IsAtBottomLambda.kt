package es.braratra.android.project.myactivity.presentation.composable.item.util

import androidx.compose.foundation.lazy.LazyListState

import es.braratra.android.project.myactivity.domain.enums.HistoryContentTypeEnum

internal class IsAtBottomLambda(private val listState: LazyListState): Function0<Boolean> {
    override fun invoke(): Boolean {
        val visibleItems = listState.layoutInfo.visibleItemsInfo
        // If the list is empty, the index comparison below cannot hold, so this returns false first.
        if (listState.layoutInfo.totalItemsCount == 0) {
            return false
        }
        // The last visible sport or in-progress item must be the last item of the list
        val lastVisibleIndex =
            visibleItems.lastOrNull {
                it.contentType == HistoryContentTypeEnum.SportItem ||
                        it.contentType == HistoryContentTypeEnum.InProgressItem
            }?.index ?: return false

        // Only sport or in-progress items count. With 20 items, this is true only when such an
        // item at index 19 is visible.
        return lastVisibleIndex + 1 == listState.layoutInfo.totalItemsCount
    }
}
