/*
 * Sets NavHostActivity's members: the session, the graph's androidInjector, oraclePushManager and
 * buildConfig. It also sets a ViewModelFactory whose lambda builds NavHostViewModel from CMS,
 * video, download, watch and inbox use cases.
 */
package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.NavHostActivity
import es.braratra.android.project.common.domain.GetInboxCounterUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetAllClassesDownloadUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetNodesSynchronizedUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.RemoveVideosFromLocalUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SendMessageIsActuallyRunningUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCaseImpl
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.datawear.WearDataSourceImpl
import es.braratra.android.project.useCase.DetectWearAppInstalledUseCaseImpl
import es.braratra.android.project.useCase.GetCMSCollectionsUseCaseImpl
import es.braratra.android.project.useCase.GetCMSConfigurationsUseCaseImpl
import es.braratra.android.project.useCase.GetCMSTranslationsUseCaseImpl
import es.braratra.android.project.useCase.GetVideosAvailableUseCaseImpl
import es.braratra.android.project.viewmodel.NavHostViewModel
import factory.ViewModelFactory
import wear.sync.WearRepositoryImpl

/**
 * NavHostActivity's members: the session, the graph's injector, the push manager, the build
 * values and its view model with the CMS, download, watch and inbox use cases. AppGraph's init
 * calls it (bindNavHost).
 */
internal fun AppGraph.bindNavHost() = bind<NavHostActivity> {
	it.sessionDataSource = SessionHolder.session
	it.androidInjector = androidInjector
	it.oraclePushManager = oraclePushManager
	it.buildConfig = buildConfig
	it.viewModelFactory = ViewModelFactory {
		// Within one build, one WearRepositoryImpl serves the node sync, running state and
		// still-running message use cases.
		val wearRepository = WearRepositoryImpl(WearDataSourceImpl(app))
		// The download DAO comes from AppRoomDatabase.getInstance(app). The use cases that list
		// downloaded classes and remove local videos share it.
		val downloadDao = AppRoomDatabase.getInstance(app).downloadDao()
		// All three CMS use cases read the graph's cmsRepository.
		// DetectWearAppInstalledUseCaseImpl is given only the session, not the watch repository.
		NavHostViewModel(
			dispatchers, GetCMSConfigurationsUseCaseImpl(cmsRepository), GetCMSTranslationsUseCaseImpl(cmsRepository),
			GetCMSCollectionsUseCaseImpl(cmsRepository), GetVideosAvailableUseCaseImpl(remoteProvider.create()),
			GetAllClassesDownloadUseCaseImpl(downloadDao), RemoveVideosFromLocalUseCaseImpl(downloadDao),
			DetectWearAppInstalledUseCaseImpl(SessionHolder.session), GetNodesSynchronizedUseCaseImpl(wearRepository),
			WearRunningStateUseCaseImpl(wearRepository), SendMessageIsActuallyRunningUseCaseImpl(wearRepository),
			oraclePushManager, GetInboxCounterUseCaseImpl(app), SessionHolder.session,
		)
	}
}
