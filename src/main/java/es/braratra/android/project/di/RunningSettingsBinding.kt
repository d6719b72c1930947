package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.commonfeatures.ui.dialogs.SettingsBottomSheetDialogFragment
import es.braratra.android.project.commonfeatures.viewmodel.AnalyticsViewModel
import es.braratra.android.project.commonfeatures.viewmodel.SettingsViewModel
import factory.ViewModelFactory

/** The running settings sheet (units, auto-pause, countdown), opened from the catalogue and running. AppGraph's init calls it. */
internal fun AppGraph.bindRunningSettings() {
	bind<SettingsBottomSheetDialogFragment> {
		it.viewModelFactory = ViewModelFactory { SettingsViewModel(SessionHolder.session) }
		it.analyticsViewModelFactory = ViewModelFactory { AnalyticsViewModel() }
	}
}
