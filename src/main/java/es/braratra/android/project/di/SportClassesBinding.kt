package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCaseImpl
import es.braratra.android.project.data.model.util.realClock
import es.braratra.android.project.sportclasses.domain.GetTrainingUseCaseImpl
import es.braratra.android.project.sportclasses.ui.fragment.SelectionListFragment
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import factory.ViewModelFactory

/**
 * The training catalogue (the go_to_sport_classes tab): a module's list to pick from, sharing one
 * TrainingClassesViewModel on the catalogue's graph. AppGraph's init calls it. The class tabs and
 * discipline screens are bound by bindSportClassesTabs (SportClassesTabsBinding.kt).
 */
internal fun AppGraph.bindSportClasses() {
	val trainingClassesFactory = ViewModelFactory {
		TrainingClassesViewModel(
			SessionHolder.session, GetTrainingUseCaseImpl(remoteProvider.sportClassesRepository()),
			GetVideoDetailsUseCaseImpl(remoteProvider.classDetailsRepository(), realClock()),
			SetEventAttendedUseCaseImpl(remoteProvider.homeRepository()), dispatchers,
		)
	}
	val base: (BaseFragment<*>) -> Unit = { injectBase(it) }
	bind<SelectionListFragment> {
		base(it)
		it.viewModelFactory = trainingClassesFactory
		it.analyticsViewModelFactory = ViewModelFactory { AnalyticsViewModel() }
		it.sessionDataSource = SessionHolder.session
	}
	bindSportClassesTabs(trainingClassesFactory, base)
}
