/*
 * Wires the three home fragments to members of AppGraph. A local lambda builds a HomeViewModel.
 * HomeFragment and ProductListFragment each wrap that lambda in their own ViewModelFactory, while
 * NewHomeFragment builds its NewHomeViewModel inline. Each bound screen first gets injectBase,
 * then its view model factories, the session from SessionHolder and the graph's mediaManager.
 */
package es.braratra.android.project.di

import es.braratra.android.project.datawear.WearDataSourceImpl
import wear.sync.WearRepositoryImpl
import session.SessionHolder
import es.braratra.android.project.common.manager.RemoteConfigManagerImpl
import es.braratra.android.project.commonfeatures.usecases.GetProductListUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCaseImpl
import es.braratra.android.project.home.domain.GetHomeDataUseCaseImpl
import es.braratra.android.project.home.domain.GetNewHomeDataUseCaseImpl
import es.braratra.android.project.home.ui.fragment.HomeFragment
import es.braratra.android.project.home.ui.fragment.NewHomeFragment
import es.braratra.android.project.home.ui.fragment.ProductListFragment
import es.braratra.android.project.home.ui.viewmodel.NewHomeViewModel
import es.braratra.android.project.home.ui.viewmodel.AnalyticsViewModel
import es.braratra.android.project.home.ui.viewmodel.HomeViewModel
import factory.ViewModelFactory
import player.PlayerMediaManager
import es.braratra.android.project.data.model.util.realClock

/**
 * The home screens: the module feed (HomeFragment), the new home (NewHomeFragment) and the product
 * list (ProductListFragment), on the home data of the server.
 */
internal fun AppGraph.bindHomeScreens() {
	// This is a plain lambda, not a factory. Each call asks remoteProvider for the home repository
	// once and hands that one object to the home data, event attended and product list use cases.
	// It also builds a new watch sender over a fresh WearDataSourceImpl on app.
	val homeViewModel = {
		val home = remoteProvider.homeRepository()
		HomeViewModel(
			GetHomeDataUseCaseImpl(home), SetEventAttendedUseCaseImpl(home), GetProductListUseCaseImpl(home),
			SendUserLoggedUseCaseImpl(WearRepositoryImpl(WearDataSourceImpl(app))), GetVideoDetailsUseCaseImpl(remoteProvider.classDetailsRepository(), realClock()),
			RemoteConfigManagerImpl(), dispatchers, SessionHolder.session,
		)
	}
	bind<HomeFragment> {
		injectBase(it)
		it.viewModelFactory = ViewModelFactory { homeViewModel() }
		it.viewModelAnalyticFactory = ViewModelFactory { AnalyticsViewModel() }
		it.sessionDataSource = SessionHolder.session
		it.mediaManager = mediaManager
		// PlayerMediaManager is built over the same mediaManager object that the line above
		// assigns.
		it.playerMediaManager = PlayerMediaManager(mediaManager)
		it.appManager = oraclePushManager
	}
	bind<NewHomeFragment> {
		injectBase(it)
		it.viewModelFactory = ViewModelFactory {
			val home = remoteProvider.homeRepository()
			// Unlike homeViewModel, this view model gets no event attended, video details or
			// remote config use case.
			NewHomeViewModel(GetNewHomeDataUseCaseImpl(home), GetProductListUseCaseImpl(home), SendUserLoggedUseCaseImpl(WearRepositoryImpl(WearDataSourceImpl(app))), dispatchers, SessionHolder.session)
		}
		it.viewModelAnalyticFactory = ViewModelFactory { AnalyticsViewModel() }
		it.sessionDataSource = SessionHolder.session
		it.mediaManager = mediaManager
		it.playerMediaManager = PlayerMediaManager(mediaManager)
		it.appManager = oraclePushManager
	}
	bind<ProductListFragment> {
		injectBase(it)
		// This screen gets the same view model recipe as HomeFragment, but no playerMediaManager
		// or appManager.
		it.viewModelFactory = ViewModelFactory { homeViewModel() }
		it.viewModelAnalyticFactory = ViewModelFactory { AnalyticsViewModel() }
		it.sessionDataSource = SessionHolder.session
		it.mediaManager = mediaManager
	}
}
