package es.braratra.android.project.di

import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.classdetails.domain.GetAllDownloadsUseCaseImpl
import es.braratra.android.project.common.domain.GetInboxCounterUseCaseImpl
import es.braratra.android.project.common.viewmodel.BaseFragmentViewModel
import es.braratra.android.project.classdetails.domain.GetClassDownloadUseCaseImpl
import es.braratra.android.project.classdetails.domain.GetVideoDetailsWithPathUseCaseImpl
import es.braratra.android.project.classdetails.domain.SetChallengeEnrolledUseCaseImpl
import es.braratra.android.project.classdetails.domain.SetWorkoutEnrolledUseCaseImpl
import es.braratra.android.project.classdetails.ui.fragment.ClassDetailsFragment
import es.braratra.android.project.classdetails.ui.viewModel.ClassDetailsAnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.ClassesDetailsViewModel
import es.braratra.android.project.commonfeatures.usecases.DeleteClassItemUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetProductListUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetRelatedItemsUseCase
import es.braratra.android.project.commonfeatures.usecases.GetVideoDetailsUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.ObservableClassDownloadUseCaseImpl
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.util.realClock
import es.braratra.android.project.data.repository.filedownload.ClassDownloadRepositoryImpl
import es.braratra.android.project.data.repository.util.Resource
import factory.ViewModelFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import related.RelatedItemsResult

/**
 * The class, workout and challenge detail: its view model with the detail, enrolment, download
 * and product use cases. AppGraph's init calls it (bindClassDetails).
 */
internal fun AppGraph.bindClassDetails() {
	bind<ClassDetailsFragment> {
		it.buildConfigBo = buildConfig
		it.viewModelFactoryBaseFragment =
			ViewModelFactory { BaseFragmentViewModel(dispatchers, GetInboxCounterUseCaseImpl(app), r1_2.a) }
		it.sessionDataSource = r1_2.a
		it.oraclePushManager = oraclePushManager
		it.analyticsViewModelFactory = ViewModelFactory { ClassDetailsAnalyticsViewModel() }
		it.viewModelFactory = ViewModelFactory { classesDetailsViewModel() }
	}
}

internal fun AppGraph.classesDetailsViewModel(): ClassesDetailsViewModel {
	val classDetailsRepository = remoteProvider.classDetailsRepository()
	val downloads = ClassDownloadRepositoryImpl(AppRoomDatabase.getInstance(app).downloadDao())
	return ClassesDetailsViewModel(
		GetVideoDetailsUseCaseImpl(classDetailsRepository, realClock()), ObservableClassDownloadUseCaseImpl(downloads),
		GetClassDownloadUseCaseImpl(downloads), GetAllDownloadsUseCaseImpl(downloads),
		DeleteClassItemUseCaseImpl(remoteProvider.eventRepository()),
		SetWorkoutEnrolledUseCaseImpl(classDetailsRepository, r1_2.a), SetChallengeEnrolledUseCaseImpl(classDetailsRepository, r1_2.a),
		GetVideoDetailsWithPathUseCaseImpl(classDetailsRepository, r1_2.a), GetProductListUseCaseImpl(remoteProvider.homeRepository()),
		NoRelatedItems, mediaManager, dispatchers, r1_2.a,
	)
}

/** No web service of the app gives the items related to a class: the detail shows none. */
private object NoRelatedItems : GetRelatedItemsUseCase {
	override suspend fun invoke(classDetailId: String, trainingType: TrainingType?): Flow<Resource<RelatedItemsResult>> =
		flowOf(Resource.Success(RelatedItemsResult(null, null, null)))
}
