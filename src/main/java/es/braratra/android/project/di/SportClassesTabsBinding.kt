package es.braratra.android.project.di

import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.sportclasses.ui.fragment.DisciplineClassesFragment
import es.braratra.android.project.sportclasses.ui.fragment.TrainingClassesFragment
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.SportTrackViewModel
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import es.braratra.android.project.spotify.manager.spotify.SpotifyManager
import factory.ViewModelFactory

/**
 * The catalogue's class tabs and each discipline's screen, on the catalogue's shared view model
 * factory and base members; bindSportClasses calls it.
 */
internal fun AppGraph.bindSportClassesTabs(
	trainingClassesFactory: ViewModelFactory<TrainingClassesViewModel>,
	base: (BaseFragment<*>) -> Unit,
) {
	bind<TrainingClassesFragment> {
		base(it)
		it.viewModelFactory = trainingClassesFactory
	}
	bind<DisciplineClassesFragment> {
		it.trainingClassesFactory = trainingClassesFactory
		it.sportRunningViewModelFactory = ViewModelFactory { SportTrackViewModel(r1_2.a, SpotifyManager()) }
		it.analyticsViewModelFactory = ViewModelFactory { AnalyticsViewModel() }
		it.sessionDataSource = r1_2.a
	}
}
