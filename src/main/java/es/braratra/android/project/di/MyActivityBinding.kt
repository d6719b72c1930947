/*
 * Wires My Activity, its history list and the two detail screens that its rows open. The history,
 * event details and training details view models share one lazily fetched event repository. Each
 * screen gets its own ViewModelFactory, built inline. Only MyActivityFragment and
 * HistoryEventDetailsFragment call injectBase.
 */
package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.commonfeatures.usecases.DeleteClassItemUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.DeleteRunningUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetEventUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCaseImpl
import es.braratra.android.project.myactivity.domain.usecases.GetHistoryRunningItemUseCaseImpl
import es.braratra.android.project.myactivity.domain.usecases.GetHistoryUseCaseImpl
import es.braratra.android.project.myactivity.presentation.HistoryFragment
import es.braratra.android.project.myactivity.presentation.viewmodel.AnalyticsViewModel
import es.braratra.android.project.myactivity.presentation.viewmodel.HistoryViewModel
import es.braratra.android.project.myactivity.ui.fragment.HistoryEventDetailsFragment
import es.braratra.android.project.myactivity.ui.fragment.HistoryTrainingsDetailsFragment
import es.braratra.android.project.myactivity.ui.fragment.MyActivityFragment
import es.braratra.android.project.myactivity.ui.viewModel.HistoryEventDetailsViewModel
import es.braratra.android.project.myactivity.ui.viewModel.HistoryTrainingDetailsViewModel
import es.braratra.android.project.myactivity.ui.viewModel.MyActivityViewModel
import es.braratra.android.project.myactivity.ui.viewModel.AnalyticsViewModel as EventAnalyticsViewModel
import factory.ViewModelFactory

/**
 * My Activity (the bottom tab go_to_my_activity) and its history page, which reads the activity
 * history from the server, and the event and run/training details its rows open. AppGraph's init calls it
 * (bindMyActivity).
 */
internal fun AppGraph.bindMyActivity() {
	// Because of by lazy, remoteProvider.eventRepository() runs only the first time a factory
	// lambda reads this value. Every later read gets the same object.
	val historyRepository by lazy { remoteProvider.eventRepository() }
	bind<MyActivityFragment> {
		injectBase(it)
		it.viewModelFactory = ViewModelFactory { MyActivityViewModel(SessionHolder.session) }
	}
	bind<HistoryFragment> {
		it.viewModelFactory = ViewModelFactory { HistoryViewModel(GetHistoryUseCaseImpl(historyRepository), SessionHolder.session, dispatchers) }
		it.analyticsViewModelFactory = ViewModelFactory { AnalyticsViewModel() }
	}
	// Events are read through the event repository, but marking one attended goes through the home
	// repository.
	bind<HistoryEventDetailsFragment> {
		injectBase(it)
		it.sessionDataSource = SessionHolder.session
		it.viewModelFactory = ViewModelFactory {
			HistoryEventDetailsViewModel(
				dispatchers, GetEventUseCaseImpl(historyRepository), SetEventAttendedUseCaseImpl(remoteProvider.homeRepository()),
				mediaManager, SessionHolder.session,
			)
		}
		// EventAnalyticsViewModel is the alias of the ui.viewModel AnalyticsViewModel, not the
		// presentation one that HistoryFragment uses.
		it.analyticsViewModelFactory = ViewModelFactory { EventAnalyticsViewModel() }
	}
	bind<HistoryTrainingsDetailsFragment> {
		it.viewModelFactory = ViewModelFactory {
			// One sport track repository serves both reading the run and DeleteRunningUseCaseImpl.
			// The delete use case's repository is set through apply before the view model receives
			// it.
			val tracks = remoteProvider.sportTrackRepository()
			HistoryTrainingDetailsViewModel(
				dispatchers, GetHistoryRunningItemUseCaseImpl(tracks), DeleteClassItemUseCaseImpl(historyRepository),
				DeleteRunningUseCaseImpl().apply { sportTrackRepository = tracks }, SessionHolder.session,
			)
		}
	}
}
