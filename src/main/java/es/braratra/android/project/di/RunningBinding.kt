/*
 * Wires the four running screens and the Spotify view. Each call builds one ViewModelFactory
 * object and hands it to every running screen. Its lambda assembles RunningViewModel from local
 * Room repositories for tracks and locations, the remote track repository for upload, the watch
 * repository, the location, step and Spotify helpers, and the session. Only RunningFragment also
 * gets injectBase.
 */
package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.common.manager.TWULocationManager
import es.braratra.android.project.common.services.StepUpdatesServiceConnection
import es.braratra.android.project.commonfeatures.usecases.DeleteAllLocalSportTrackUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetLocalLocationUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetLocalRunningUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.RunningStatsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveLocalLocationUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveLocalSportTracksInRemoteUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SendSongToWatchUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.WearRunningStateUseCaseImpl
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.local.locations.LocationLocalDataSourceImpl
import es.braratra.android.project.data.local.sportActivities.TrainingLocalDataSourceImpl
import es.braratra.android.project.data.repository.location.LocalLocationRepositoryImpl
import es.braratra.android.project.data.repository.sportTrack.SportTrackLocalRepositoryImpl
import es.braratra.android.project.datawear.WearDataSourceImpl
import es.braratra.android.project.running.ui.PauseRunningFragment
import es.braratra.android.project.running.ui.RunningFragment
import es.braratra.android.project.running.ui.RunningMapFragment
import es.braratra.android.project.running.ui.StopRunningBottomSheetDialogFragment
import es.braratra.android.project.running.viewmodel.RunningAnalyticsViewModel
import es.braratra.android.project.running.viewmodel.RunningViewModel
import es.braratra.android.project.running.viewmodel.StopRunningAnalyticsViewModel
import es.braratra.android.project.spotify.manager.spotify.TWUSpotifyView
import factory.ViewModelFactory
import tracking.RunningTrackProvider
import wear.sync.WearRepositoryImpl

/**
 * The phone's running screens (nav_graph__running_feature): one RunningViewModel, shared through
 * the graph's back stack entry, keeps the run in the trainings table. AppGraph's init calls it
 * (bindRunning).
 */
internal fun AppGraph.bindRunning() {
	val runningViewModel = ViewModelFactory {
		// All local data in one build comes from a single AppRoomDatabase instance. The sport
		// activity DAO backs both the tracks repository and RunningStatsUseCaseImpl.
		val database = AppRoomDatabase.getInstance(app)
		val tracks = SportTrackLocalRepositoryImpl(TrainingLocalDataSourceImpl(database.sportActivityDao()))
		val locations = LocalLocationRepositoryImpl(LocationLocalDataSourceImpl(database.locationDao()))
		// One watch repository per build serves both sending songs to the watch and the running
		// state use case.
		val wearRepository = WearRepositoryImpl(WearDataSourceImpl(app))
		// SaveLocalLocationUseCaseImpl gets the local locations repository under the name
		// remoteRepository, plus the local tracks. SaveLocalSportTracksInRemoteUseCaseImpl is the
		// only use case given the remote sport track repository.
		RunningViewModel(
			dispatchers,
			GetLocalRunningUseCaseImpl(tracks, RunningTrackProvider(database.runningGoalDao())),
			GetLocalLocationUseCaseImpl().apply { locationRepository = locations },
			SaveLocalLocationUseCaseImpl().apply { remoteRepository = locations; sportTrackRepository = tracks },
			SaveLocalSportTracksInRemoteUseCaseImpl(remoteProvider.sportTrackRepository()),
			DeleteAllLocalSportTrackUseCaseImpl(tracks),
			TWULocationManager(app),
			RunningStatsUseCaseImpl(tracks, database.sportActivityDao()),
			SendSongToWatchUseCaseImpl(wearRepository),
			WearRunningStateUseCaseImpl(wearRepository),
			spotifyManager,
			StepUpdatesServiceConnection(),
			SessionHolder.session,
		)
	}
	bind<RunningFragment> {
		injectBase(it)
		it.viewModelFactory = runningViewModel
		it.analyticsViewModelFactory = ViewModelFactory { RunningAnalyticsViewModel() }
	}
	// This screen's analytics member is named analyticsViewModelFactoryPause. Like the map and
	// stop screens, it gets no injectBase.
	bind<PauseRunningFragment> {
		it.viewModelFactory = runningViewModel
		it.analyticsViewModelFactoryPause = ViewModelFactory { RunningAnalyticsViewModel() }
	}
	bind<RunningMapFragment> {
		it.viewModelFactory = runningViewModel
		it.analyticsViewModelFactory = ViewModelFactory { RunningAnalyticsViewModel() }
	}
	// The stop sheet uses StopRunningAnalyticsViewModel, while the other three screens each get
	// their own RunningAnalyticsViewModel factory.
	bind<StopRunningBottomSheetDialogFragment> {
		it.viewModelFactory = runningViewModel
		it.analyticsViewModelFactory = ViewModelFactory { StopRunningAnalyticsViewModel() }
	}
	// TWUSpotifyView gets the same graph spotifyManager that each RunningViewModel build receives.
	bind<TWUSpotifyView> { it.twuSpotifyManager = spotifyManager }
}
