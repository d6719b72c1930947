/*
 * Sets VideoViewerFragment's members: the base members, the session, an analytics factory, and a
 * factory whose lambda builds VideoViewerViewModel from class details, watch, related item and
 * download use cases.
 */
package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.commonfeatures.usecases.GetNodesSynchronizedUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetRelatedItemsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.ObservableClassDownloadUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SendDataToWearUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.StartTrainingVideoUseCaseImpl
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.model.util.realClock
import es.braratra.android.project.data.repository.filedownload.ClassDownloadRepositoryImpl
import es.braratra.android.project.datawear.WearDataSourceImpl
import es.braratra.android.project.videoviewer.ui.fragment.VideoViewerFragment
import es.braratra.android.project.videoviewer.ui.viewmodel.AnalyticViewModel
import es.braratra.android.project.videoviewer.ui.viewmodel.VideoViewerViewModel
import factory.ViewModelFactory
import wear.sync.WearRepositoryImpl

/**
 * The class player (VideoViewerActivity's screen): the class's detail, its download, the related
 * items (the class detail's source) and the watch's use cases. AppGraph's init calls it.
 */
internal fun AppGraph.bindPlayer() = bind<VideoViewerFragment> {
	injectBase(it)
	it.sessionDataSource = SessionHolder.session
	it.viewModelAnalyticFactory = ViewModelFactory { AnalyticViewModel() }
	it.viewModelFactory = ViewModelFactory {
		// One WearDataSourceImpl per build serves the node sync use case through a
		// WearRepositoryImpl and also serves StartTrainingVideoUseCaseImpl directly.
		// SendDataToWearUseCaseImpl takes app instead.
		val wearDataSource = WearDataSourceImpl(app)
		// The class details repository is asked for twice, once for the video details with the
		// real clock and once for the related items. Download state is observed through
		// ClassDownloadRepositoryImpl on the Room download DAO.
		VideoViewerViewModel(
			dispatchers, GetVideoDetailsUseCaseImpl(remoteProvider.classDetailsRepository(), realClock()),
			SendDataToWearUseCaseImpl(app), GetNodesSynchronizedUseCaseImpl(WearRepositoryImpl(wearDataSource)),
			StartTrainingVideoUseCaseImpl(wearDataSource, SessionHolder.session), GetRelatedItemsUseCaseImpl(SessionHolder.session, remoteProvider.classDetailsRepository()),
			ObservableClassDownloadUseCaseImpl(ClassDownloadRepositoryImpl(AppRoomDatabase.getInstance(app).downloadDao())),
			SessionHolder.session,
		)
	}
}
