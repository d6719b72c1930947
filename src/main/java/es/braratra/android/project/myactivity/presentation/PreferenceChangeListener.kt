package es.braratra.android.project.myactivity.presentation

import android.content.SharedPreferences

/** A run saved while the history is open (its session flag changes) makes the history load again. */
class PreferenceChangeListener(private val fragment: HistoryFragment) : SharedPreferences.OnSharedPreferenceChangeListener {
	override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
		if (key == "KEY_RUNNING_SESSION_SAVED") {
			val viewModel = fragment.getHistoryViewModel()
			viewModel.updateUiState(viewModel.getUiState().copy(isLoading = true, isRefreshing = true))
		}
	}
}
