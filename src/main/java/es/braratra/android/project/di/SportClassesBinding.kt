package es.braratra.android.project.di

import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.common.domain.GetInboxCounterUseCaseImpl
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.viewmodel.BaseFragmentViewModel
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCaseImpl
import es.braratra.android.project.data.model.util.realClock
import es.braratra.android.project.sportclasses.domain.GetTrainingUseCaseImpl
import es.braratra.android.project.sportclasses.ui.fragment.DisciplineClassesFragment
import es.braratra.android.project.sportclasses.ui.fragment.TrainingClassesFragment
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.SportTrackViewModel
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import es.braratra.android.project.spotify.manager.spotify.SpotifyManager
import factory.ViewModelFactory

/**
 * The training catalogue (the go_to_sport_classes tab): the class tabs and each discipline's
 * screen, sharing one TrainingClassesViewModel on the catalogue's graph. AppGraph's init calls it.
 */
internal fun AppGraph.bindSportClasses() {
	val trainingClassesFactory = ViewModelFactory {
		TrainingClassesViewModel(
			r1_2.a, GetTrainingUseCaseImpl(remoteProvider.sportClassesRepository()),
			GetVideoDetailsUseCaseImpl(remoteProvider.classDetailsRepository(), realClock()),
			SetEventAttendedUseCaseImpl(remoteProvider.homeRepository()), dispatchers,
		)
	}
	val base: (BaseFragment<*>) -> Unit = {
		it.buildConfigBo = buildConfig
		it.viewModelFactoryBaseFragment = ViewModelFactory { BaseFragmentViewModel(dispatchers, GetInboxCounterUseCaseImpl(app), r1_2.a) }
	}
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
