package es.braratra.android.project.di

import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.common.domain.GetInboxCounterUseCaseImpl
import es.braratra.android.project.common.viewmodel.BaseFragmentViewModel
import es.braratra.android.project.commonfeatures.usecases.UpdateFavoriteFlashVideoUseCaseImpl
import es.braratra.android.project.flashTrainings.domain.GetFlashPlaylistUseCaseImpl
import es.braratra.android.project.flashTrainings.domain.GetHomeFlashTrainDataUseCaseImpl
import es.braratra.android.project.flashTrainings.ui.player.view.FavoriteGymTrainFragment
import es.braratra.android.project.flashTrainings.ui.player.view.GymTrainDetailFragment
import es.braratra.android.project.flashTrainings.ui.player.view.GymTrainFragment
import es.braratra.android.project.flashTrainings.ui.player.view.GymTrainPlayerFragment
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainAnalyticsViewModel
import es.braratra.android.project.flashTrainings.ui.player.viewmodel.FlashTrainViewModel
import es.braratra.android.project.flashTrainings.utils.PreCachingService
import factory.ViewModelFactory
import javax.inject.Provider
import worker.MapWorkerFactory

/**
 * The flash trainings screens (the feed of the gym train tab): their view models on the flash
 * train repository, the players' media manager and the session. AppGraph's init calls it.
 */
internal fun AppGraph.bindFlashTrainings() {
	val flashTrainViewModelFactory = ViewModelFactory {
		val repository = remoteProvider.flashTrainRepository()
		FlashTrainViewModel(
			GetHomeFlashTrainDataUseCaseImpl(repository), GetFlashPlaylistUseCaseImpl(repository),
			UpdateFavoriteFlashVideoUseCaseImpl(repository), dispatchers, r1_2.a
		)
	}
	bind<GymTrainFragment> {
		it.buildConfigBo = buildConfig
		it.viewModelFactoryBaseFragment = ViewModelFactory { BaseFragmentViewModel(dispatchers, GetInboxCounterUseCaseImpl(app), r1_2.a) }
		it.viewModelFactory = flashTrainViewModelFactory
		it.analyticsViewModelFactory = ViewModelFactory { FlashTrainAnalyticsViewModel() }
		it.playerMediaManager = mediaManager
		it.sessionDataSource = r1_2.a
	}
	bind<GymTrainDetailFragment> {
		it.buildConfigBo = buildConfig
		it.viewModelFactoryBaseFragment = ViewModelFactory { BaseFragmentViewModel(dispatchers, GetInboxCounterUseCaseImpl(app), r1_2.a) }
		it.viewModelFactory = flashTrainViewModelFactory
		it.analyticsViewModelFactory = ViewModelFactory { FlashTrainAnalyticsViewModel() }
		it.mediaManager = mediaManager
		it.sessionDataSource = r1_2.a
	}
	bind<FavoriteGymTrainFragment> {
		it.buildConfigBo = buildConfig
		it.viewModelFactoryBaseFragment = ViewModelFactory { BaseFragmentViewModel(dispatchers, GetInboxCounterUseCaseImpl(app), r1_2.a) }
		it.viewModelFactory = flashTrainViewModelFactory
		it.mediaManager = mediaManager
		it.sessionDataSource = r1_2.a
	}
	bind<GymTrainPlayerFragment> {
		it.buildConfigBo = buildConfig
		it.viewModelFactoryBaseFragment = ViewModelFactory { BaseFragmentViewModel(dispatchers, GetInboxCounterUseCaseImpl(app), r1_2.a) }
		it.viewModelFactory = flashTrainViewModelFactory
		it.analyticsViewModelFactory = ViewModelFactory { FlashTrainAnalyticsViewModel() }
		it.mediaManager = mediaManager
		it.sessionDataSource = r1_2.a
	}
}

/** WorkManager's factory of the phone app: the flash videos' precaching worker gets the media manager and session. */
internal val AppGraph.workerFactory: MapWorkerFactory
	get() = MapWorkerFactory(
		mapOf(PreCachingService::class.java.name to Provider { PreCachingService.Factory({ mediaManager }, { r1_2.a }) })
	)
