/*
 * Registers the four flash training fragments on one shared view model factory, and exposes the
 * phone app's WorkManager factory as an AppGraph property. That factory maps each worker's fully
 * qualified class name to a provider of a factory for it. The getter builds a new map and
 * MapWorkerFactory every time the property is read. workerOf adapts a plain lambda to
 * WorkerFactory for the two workers built here.
 */
package es.braratra.android.project.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import session.SessionHolder
import es.braratra.android.project.commonfeatures.usecases.DeleteAllLocalSportTrackUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetLocalTrainingUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveLocalSportTracksInRemoteUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveVideoAsWatchedUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.UpdateFavoriteFlashVideoUseCaseImpl
import es.braratra.android.project.commonfeatures.worker.SaveRemoteActivityWorker
import es.braratra.android.project.commonfeatures.worker.SaveVideoAsWatchedWorker
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.local.sportActivities.TrainingLocalDataSourceImpl
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepositoryImpl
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
import worker.WorkerFactory

/**
 * The flash trainings screens (the feed of the gym train tab): their view models on the flash
 * train repository, the players' media manager and the session. AppGraph's init calls it.
 */
internal fun AppGraph.bindFlashTrainings() {
	// Built once when bindFlashTrainings runs and reused by all four bindings. remoteProvider is
	// only touched inside the lambda, so the flash train repository is requested anew for each
	// view model created.
	val flashTrainViewModelFactory = ViewModelFactory {
		val repository = remoteProvider.flashTrainRepository()
		FlashTrainViewModel(
			GetHomeFlashTrainDataUseCaseImpl(repository), GetFlashPlaylistUseCaseImpl(repository),
			UpdateFavoriteFlashVideoUseCaseImpl(repository), dispatchers, SessionHolder.session
		)
	}
	// This fragment receives the media manager as playerMediaManager. It is the same graph
	// instance the other three fragments get as mediaManager.
	bind<GymTrainFragment> {
		injectBase(it)
		it.viewModelFactory = flashTrainViewModelFactory
		it.analyticsViewModelFactory = ViewModelFactory { FlashTrainAnalyticsViewModel() }
		it.playerMediaManager = mediaManager
		it.sessionDataSource = SessionHolder.session
	}
	bind<GymTrainDetailFragment> {
		injectBase(it)
		it.viewModelFactory = flashTrainViewModelFactory
		it.analyticsViewModelFactory = ViewModelFactory { FlashTrainAnalyticsViewModel() }
		it.mediaManager = mediaManager
		it.sessionDataSource = SessionHolder.session
	}
	// The favourites screen is the only one of the four without an analytics factory.
	bind<FavoriteGymTrainFragment> {
		injectBase(it)
		it.viewModelFactory = flashTrainViewModelFactory
		it.mediaManager = mediaManager
		it.sessionDataSource = SessionHolder.session
	}
	bind<GymTrainPlayerFragment> {
		injectBase(it)
		it.viewModelFactory = flashTrainViewModelFactory
		it.analyticsViewModelFactory = ViewModelFactory { FlashTrainAnalyticsViewModel() }
		it.mediaManager = mediaManager
		it.sessionDataSource = SessionHolder.session
	}
}

/**
 * WorkManager's factory of the phone app: the flash videos' precaching worker gets the media manager
 * and session; the upload of the tracks stored on the phone (those the watch sends) and the watched
 * mark of a video get their use cases.
 */
internal val AppGraph.workerFactory: MapWorkerFactory
	get() = MapWorkerFactory(
		mapOf(
			PreCachingService::class.java.name to Provider { PreCachingService.Factory({ mediaManager }, { SessionHolder.session }) },
			SaveRemoteActivityWorker::class.java.name to Provider { workerOf { context, params ->
				val tracks = SportTrackLocalRepositoryImpl(TrainingLocalDataSourceImpl(AppRoomDatabase.getInstance(app).sportActivityDao()))
				// Each worker creation builds a new tracks repository on the Room sport activity
				// dao. That same repository backs both reading the stored tracks and deleting
				// them, while the upload goes to the remote sport track repository.
				SaveRemoteActivityWorker(
					context, params, GetLocalTrainingUseCaseImpl(tracks),
					SaveLocalSportTracksInRemoteUseCaseImpl(remoteProvider.sportTrackRepository()),
					DeleteAllLocalSportTrackUseCaseImpl(tracks), SessionHolder.session
				)
			} },
			SaveVideoAsWatchedWorker::class.java.name to Provider { workerOf { context, params ->
				SaveVideoAsWatchedWorker(context, params, SaveVideoAsWatchedUseCaseImpl(remoteProvider.classDetailsRepository(), SessionHolder.session))
					.apply { sessionDataSource = SessionHolder.session }
			} },
		)
	)

/**
 * Turns a two-argument lambda into a WorkerFactory, so each map entry can build its worker with
 * its own use cases.
 */
private fun workerOf(create: (Context, WorkerParameters) -> ListenableWorker) = object : WorkerFactory {
	// Passes the context and parameters straight to the lambda and returns the worker it builds.
	override fun createWorker(appContext: Context, params: WorkerParameters) = create(appContext, params)
}
