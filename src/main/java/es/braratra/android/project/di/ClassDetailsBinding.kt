/*
 * Adds to AppGraph the bindings for the class detail screens and the playlist screens. The four
 * detail fragments each get injectBase, the session and a factory that calls
 * classesDetailsViewModel. The playlist sheet and the playlists page use playlistViewModel
 * instead. Both builders run inside factory lambdas, so every view model created gets new use
 * cases and new repositories from remoteProvider. Downloaded classes are read through the Room
 * database's download dao.
 */
package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.classdetails.domain.GetAllDownloadsUseCaseImpl
import es.braratra.android.project.classdetails.domain.GetClassDownloadUseCaseImpl
import es.braratra.android.project.classdetails.domain.GetVideoDetailsWithPathUseCaseImpl
import es.braratra.android.project.classdetails.domain.SetChallengeEnrolledUseCaseImpl
import es.braratra.android.project.classdetails.domain.SetWorkoutEnrolledUseCaseImpl
import es.braratra.android.project.classdetails.ui.fragment.ClassDetailsFragment
import es.braratra.android.project.classdetails.ui.fragment.ClassesSectionFragment
import es.braratra.android.project.classdetails.ui.fragment.DescriptionSectionFragment
import es.braratra.android.project.classdetails.ui.fragment.ProductListSectionFragment
import es.braratra.android.project.classdetails.ui.viewModel.ClassDetailsAnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.ClassesDetailsViewModel
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.commonfeatures.usecases.CreatePlaylistUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.DeleteClassItemUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.DeletePlaylistUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetAllClassesDownloadUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetAllPlaylistUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetChallengesStartedPlaylistUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetPlaylistByTypeUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetPlaylistUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetWorkoutsStartedPlaylistUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.RemoveVideosFromLocalUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.UpdatePlaylistsUseCaseImpl
import es.braratra.android.project.commonfeatures.viewmodel.PlaylistViewModel
import es.braratra.android.project.commonfeatures.viewmodel.AnalyticsViewModel as PlaylistAnalyticsViewModel
import es.braratra.android.project.commonfeatures.usecases.GetProductListUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetRelatedItemsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.ObservableClassDownloadUseCaseImpl
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.myactivity.ui.fragment.PlaylistHomeFragment
import es.braratra.android.project.myactivity.ui.viewModel.PlaylistHomeViewModel
import es.braratra.android.project.data.model.util.realClock
import es.braratra.android.project.data.repository.filedownload.ClassDownloadRepositoryImpl
import factory.ViewModelFactory

/**
 * The class, workout and challenge detail: its view model with the detail, enrolment, download
 * and product use cases; the sheet that saves a class in playlists and the playlists page (My videos). AppGraph's init calls it (bindClassDetails).
 */
internal fun AppGraph.bindClassDetails() {
	// The main detail screen is the only one of these that also gets the push manager.
	bind<ClassDetailsFragment> {
		injectBase(it)
		it.sessionDataSource = SessionHolder.session
		it.oraclePushManager = oraclePushManager
		it.analyticsViewModelFactory = ViewModelFactory { ClassDetailsAnalyticsViewModel() }
		// The factory builds a new ClassesDetailsViewModel, with new use cases, each time it is
		// asked.
		it.viewModelFactory = ViewModelFactory { classesDetailsViewModel() }
	}
	bind<ClassesSectionFragment> {
		injectBase(it)
		it.sessionDataSource = SessionHolder.session
		it.analyticsViewModelFactory = ViewModelFactory { ClassDetailsAnalyticsViewModel() }
		it.viewModelFactory = ViewModelFactory { classesDetailsViewModel() }
	}
	// The description and product list sections also get the graph's single media manager.
	bind<DescriptionSectionFragment> {
		injectBase(it)
		it.sessionDataSource = SessionHolder.session
		it.mediaManager = mediaManager
		it.analyticsViewModelFactory = ViewModelFactory { ClassDetailsAnalyticsViewModel() }
		it.viewModelFactory = ViewModelFactory { classesDetailsViewModel() }
	}
	bind<ProductListSectionFragment> {
		injectBase(it)
		it.sessionDataSource = SessionHolder.session
		it.mediaManager = mediaManager
		it.analyticsViewModelFactory = ViewModelFactory { ClassDetailsAnalyticsViewModel() }
		it.viewModelFactory = ViewModelFactory { classesDetailsViewModel() }
	}
	// The sheet sets no BaseFragment members; it gets only the playlist view model and its
	// analytics factory.
	bind<EditFromPlaylistBottomSheetFragment> {
		it.analyticsViewModelFactory = ViewModelFactory { PlaylistAnalyticsViewModel() }
		it.viewModelFactory = ViewModelFactory { playlistViewModel() }
	}
	bind<PlaylistHomeFragment> {
		injectBase(it)
		it.analyticsViewModelFactory = ViewModelFactory { PlaylistHomeViewModel() }
		it.viewModelFactory = ViewModelFactory { playlistViewModel() }
	}
}

/**
 * A private builder in which one playlist repository feeds every playlist use case.
 * GetAllClassesDownloadUseCaseImpl is built twice on the same dao, once inside the all-playlists
 * use case and once standalone, so these are two separate objects. The video details use case
 * receives realClock().
 */
private fun AppGraph.playlistViewModel(): PlaylistViewModel {
	val playlists = remoteProvider.playlistRepository()
	// The downloaded classes come from the local database. The same dao also backs removing local
	// videos.
	val downloadDao = AppRoomDatabase.getInstance(app).downloadDao()
	return PlaylistViewModel(
		dispatchers, GetPlaylistUseCaseImpl(playlists), GetWorkoutsStartedPlaylistUseCaseImpl(playlists),
		GetChallengesStartedPlaylistUseCaseImpl(playlists), UpdatePlaylistsUseCaseImpl(playlists),
		CreatePlaylistUseCaseImpl(playlists), GetAllPlaylistUseCaseImpl(playlists, GetAllClassesDownloadUseCaseImpl(downloadDao)),
		DeletePlaylistUseCaseImpl(playlists), GetAllClassesDownloadUseCaseImpl(downloadDao), RemoveVideosFromLocalUseCaseImpl(downloadDao),
		GetPlaylistByTypeUseCaseImpl(playlists), GetVideoDetailsUseCaseImpl(remoteProvider.classDetailsRepository(), realClock()),
	)
}

/**
 * Internal rather than private, so other binding files of the module can call it. One class
 * details repository is shared by the details, workout and challenge enrolment, path and related
 * items use cases. The session goes to the enrolment, path and related use cases and also to the
 * view model.
 */
internal fun AppGraph.classesDetailsViewModel(): ClassesDetailsViewModel {
	val classDetailsRepository = remoteProvider.classDetailsRepository()
	// One download repository on the Room download dao serves the observe, single-download and
	// all-downloads use cases.
	val downloads = ClassDownloadRepositoryImpl(AppRoomDatabase.getInstance(app).downloadDao())
	// Deleting a class item goes through the event repository and the product list through the
	// home repository. remoteProvider is asked for both on each build.
	return ClassesDetailsViewModel(
		GetVideoDetailsUseCaseImpl(classDetailsRepository, realClock()), ObservableClassDownloadUseCaseImpl(downloads),
		GetClassDownloadUseCaseImpl(downloads), GetAllDownloadsUseCaseImpl(downloads),
		DeleteClassItemUseCaseImpl(remoteProvider.eventRepository()),
		SetWorkoutEnrolledUseCaseImpl(classDetailsRepository, SessionHolder.session), SetChallengeEnrolledUseCaseImpl(classDetailsRepository, SessionHolder.session),
		GetVideoDetailsWithPathUseCaseImpl(classDetailsRepository, SessionHolder.session), GetProductListUseCaseImpl(remoteProvider.homeRepository()),
		GetRelatedItemsUseCaseImpl(SessionHolder.session, classDetailsRepository), mediaManager, dispatchers, SessionHolder.session,
	)
}
