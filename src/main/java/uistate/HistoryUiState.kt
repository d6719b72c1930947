package uistate

import es.braratra.android.project.data.model.error.AsyncError
import history.HistoryListItem

/**
 * The history screen's state. [isLoading] asks the screen to request the data; the skeleton shows
 * ([isTrainingVisible]) until the first list arrives.
 */
data class HistoryUiState(
	val items: List<HistoryListItem>? = null,
	val error: AsyncError? = null,
	val isLoading: Boolean = true,
	val isRefreshing: Boolean = false,
) {
	val isTrainingVisible: Boolean get() = items == null
}
