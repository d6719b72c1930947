package es.braratra.android.project.di

import es.braratra.android.project.datawear.WearDataSourceImpl
import wear.sync.WearRepositoryImpl
import android.os.Build
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.BuildConfig
import es.braratra.android.project.common.domain.GetInboxCounterUseCaseImpl
import es.braratra.android.project.common.manager.RemoteConfigManagerImpl
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.viewmodel.BaseFragmentViewModel
import es.braratra.android.project.commonfeatures.usecases.GetProductListUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SetEventAttendedUseCaseImpl
import es.braratra.android.project.data.model.appconfig.BuildConfigBo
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
	val base: (BaseFragment<*>) -> Unit = {
		it.viewModelFactoryBaseFragment = ViewModelFactory { BaseFragmentViewModel(dispatchers, GetInboxCounterUseCaseImpl(app), r1_2.a) }
		it.buildConfigBo = BuildConfigBo(
			BuildConfig.DEBUG, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, Build.VERSION.RELEASE, Build.MODEL,
			BuildConfig.BUILD_TYPE, BuildConfig.APPLICATION_ID, Build.BRAND, "android",
			BuildConfig.VARNISH_SECRET_PRE, BuildConfig.VARNISH_SECRET_PRO, BuildConfig.VARNISH_SECRET_STAGE
		)
	}
	val homeViewModel = {
		val home = remoteProvider.homeRepository()
		HomeViewModel(
			GetHomeDataUseCaseImpl(home), SetEventAttendedUseCaseImpl(home), GetProductListUseCaseImpl(home),
			SendUserLoggedUseCaseImpl(WearRepositoryImpl(WearDataSourceImpl(app))), GetVideoDetailsUseCaseImpl(remoteProvider.classDetailsRepository(), realClock()),
			RemoteConfigManagerImpl(), dispatchers, r1_2.a,
		)
	}
	bind<HomeFragment> {
		base(it)
		it.viewModelFactory = ViewModelFactory { homeViewModel() }
		it.viewModelAnalyticFactory = ViewModelFactory { AnalyticsViewModel() }
		it.sessionDataSource = r1_2.a
		it.mediaManager = mediaManager
		it.playerMediaManager = PlayerMediaManager(mediaManager)
		it.appManager = oraclePushManager
	}
	bind<NewHomeFragment> {
		base(it)
		it.viewModelFactory = ViewModelFactory {
			val home = remoteProvider.homeRepository()
			NewHomeViewModel(GetNewHomeDataUseCaseImpl(home), GetProductListUseCaseImpl(home), SendUserLoggedUseCaseImpl(WearRepositoryImpl(WearDataSourceImpl(app))), dispatchers, r1_2.a)
		}
		it.viewModelAnalyticFactory = ViewModelFactory { AnalyticsViewModel() }
		it.sessionDataSource = r1_2.a
		it.mediaManager = mediaManager
		it.playerMediaManager = PlayerMediaManager(mediaManager)
		it.appManager = oraclePushManager
	}
	bind<ProductListFragment> {
		base(it)
		it.viewModelFactory = ViewModelFactory { homeViewModel() }
		it.viewModelAnalyticFactory = ViewModelFactory { AnalyticsViewModel() }
		it.sessionDataSource = r1_2.a
		it.mediaManager = mediaManager
	}
}
