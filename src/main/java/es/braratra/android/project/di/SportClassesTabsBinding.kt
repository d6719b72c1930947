/*
 * Wires the catalogue's tab, discipline, search and tablet screens, using the
 * TrainingClassesViewModel factory and the base injector that the caller passes in. Screens that
 * call base get the caller's injectBase. Each call makes one FilterSportsViewModel factory and one
 * analytics factory, shared by the sport detail, sport classes, search and searched screens. The
 * other screens use the passed-in factory or build their own inline.
 */
package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.sportclasses.domain.GetSportCatalogUseCaseImpl
import es.braratra.android.project.sportclasses.domain.GetSportClassesUseCaseImpl
import es.braratra.android.project.sportclasses.ui.fragment.DisciplineClassesFragment
import es.braratra.android.project.sportclasses.ui.fragment.ForYouClassesFragment
import es.braratra.android.project.sportclasses.ui.fragment.SearchSportsFragment
import es.braratra.android.project.sportclasses.ui.fragment.SearchedSportsFragment
import es.braratra.android.project.sportclasses.ui.fragment.SportClassesFragment
import es.braratra.android.project.sportclasses.ui.fragment.SportDetailFragment
import es.braratra.android.project.sportclasses.ui.fragment.TabletTrainingsFragment
import es.braratra.android.project.sportclasses.ui.fragment.TrainingClassesFragment
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.FilterSportsViewModel
import es.braratra.android.project.sportclasses.viewmodel.SportTrackViewModel
import es.braratra.android.project.sportclasses.viewmodel.TabletTrainingsViewModel
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesAnalyticsViewModel
import es.braratra.android.project.sportclasses.viewmodel.TrainingClassesViewModel
import es.braratra.android.project.sportclasses.widget.TrainingMapFragment
import factory.ViewModelFactory

/**
 * The catalogue's class tabs and each discipline's screen, on the catalogue's shared view model
 * factory and base members; the "for you" tab, a discipline's detail and its lists, the search and
 * its result tabs (one FilterSportsViewModel per detail or search graph, shared with the filter
 * drawer), and the tablet hub. bindSportClasses calls it.
 */
internal fun AppGraph.bindSportClassesTabs(
	trainingClassesFactory: ViewModelFactory<TrainingClassesViewModel>,
	base: (BaseFragment<*>) -> Unit,
) {
	// This screen shares the passed-in factory object with ForYouClassesFragment and
	// DisciplineClassesFragment.
	bind<TrainingClassesFragment> {
		base(it)
		it.viewModelFactory = trainingClassesFactory
	}
	// There is no base call here. The training factory goes in under trainingClassesFactory, next
	// to a SportTrackViewModel factory built over the graph's spotifyManager.
	bind<DisciplineClassesFragment> {
		it.trainingClassesFactory = trainingClassesFactory
		it.sportRunningViewModelFactory = ViewModelFactory { SportTrackViewModel(SessionHolder.session, spotifyManager) }
		it.analyticsViewModelFactory = ViewModelFactory { AnalyticsViewModel() }
		it.sessionDataSource = SessionHolder.session
	}
	bind<TrainingMapFragment> {
		// This is a separate factory object from DisciplineClassesFragment's, though it is built
		// the same way.
		it.viewModelFactory = ViewModelFactory { SportTrackViewModel(SessionHolder.session, spotifyManager) }
		it.sessionDataSource = SessionHolder.session
	}
	bind<ForYouClassesFragment> {
		base(it)
		it.viewModelFactory = trainingClassesFactory
		// The "for you" tab uses TrainingClassesAnalyticsViewModel, not the AnalyticsViewModel of
		// the other catalogue screens.
		it.analyticsViewModelFactory = ViewModelFactory { TrainingClassesAnalyticsViewModel() }
	}
	// Each run builds a new FilterSportsViewModel with a catalog use case over the sport classes
	// repository.
	val filterFactory = ViewModelFactory {
		FilterSportsViewModel(dispatchers, GetSportCatalogUseCaseImpl(remoteProvider.sportClassesRepository()), SessionHolder.session)
	}
	// This one object serves the four detail and search screens below. DisciplineClassesFragment
	// makes its own AnalyticsViewModel factory.
	val analyticsFactory = ViewModelFactory { AnalyticsViewModel() }
	bind<SportDetailFragment> {
		base(it)
		it.viewModelFactory = filterFactory
		it.analyticsViewModelFactory = analyticsFactory
		it.sessionDataSource = SessionHolder.session
	}
	bind<SportClassesFragment> {
		base(it)
		it.viewModelFactory = filterFactory
		it.analyticsViewModelFactory = analyticsFactory
		it.sessionDataSource = SessionHolder.session
	}
	bind<SearchSportsFragment> {
		base(it)
		it.viewModelFactory = filterFactory
		it.analyticsViewModelFactory = analyticsFactory
		it.sessionDataSource = SessionHolder.session
	}
	bind<SearchedSportsFragment> {
		base(it)
		it.viewModelFactory = filterFactory
		it.analyticsViewModelFactory = analyticsFactory
		it.sessionDataSource = SessionHolder.session
	}
	// TabletTrainingsViewModel takes only the sport classes use case and the dispatchers. The
	// session goes in as the screen's settings member.
	bind<TabletTrainingsFragment> {
		base(it)
		it.viewModelFactory = ViewModelFactory {
			TabletTrainingsViewModel(GetSportClassesUseCaseImpl(remoteProvider.sportClassesRepository()), dispatchers)
		}
		it.settings = SessionHolder.session
	}
}
