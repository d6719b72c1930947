package es.braratra.android.project.myactivity.presentation

import android.content.SharedPreferences

/** A run saved or a history item removed while the history is open (its session key changes) makes the history load again. */
class PreferenceChangeListener(private val fragment: HistoryFragment) : SharedPreferences.OnSharedPreferenceChangeListener {
	override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
		if (key == "KEY_RUNNING_SESSION_SAVED" || key == "KEY_HISTORY_ITEM_REMOVED") {
			val viewModel = fragment.getHistoryViewModel()
			viewModel.updateUiState(viewModel.getUiState().copy(isLoading = true, isRefreshing = true))
		}
	}
}
