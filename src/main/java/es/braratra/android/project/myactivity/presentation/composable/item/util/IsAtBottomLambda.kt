package es.braratra.android.project.myactivity.presentation.composable.item.util

import androidx.compose.foundation.lazy.LazyListState

import es.braratra.android.project.myactivity.domain.enums.HistoryContentTypeEnum

internal class IsAtBottomLambda(private val listState: LazyListState): Function0<Boolean> {
    override fun invoke(): Boolean {
        val visibleItems = listState.g().b()
        // If a() is zero, the index comparison below cannot hold, so this returns false first.
        if (listState.g().a() == 0) {
            return false
        }
        // The last visible sport or in-progress item must be the last item of the list
        val lastVisibleIndex =
            visibleItems.last {
                it.n() == HistoryContentTypeEnum.SportItem ||
                        it.n() == HistoryContentTypeEnum.InProgressItem
            }.index

        // Only sport or in-progress items count. With an a() of 20, this is true only when such an
        // item at index 19 is visible.
        return lastVisibleIndex + 1 == listState.g().a()
    }
}
