package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.classdetails.domain.GetPagesDetailUseCaseImpl
import es.braratra.android.project.classdetails.ui.fragment.PagesFragment
import es.braratra.android.project.classdetails.ui.viewModel.PagesAnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.PagesViewModel
import es.braratra.android.project.commonfeatures.usecases.UpdateFavoriteFlashVideoUseCaseImpl
import factory.ViewModelFactory

/**
 * The content pages (PagesFragment): the page from the class details repository, the gym-train
 * favourites on the flash train repository. AppGraph's init calls it.
 */
internal fun AppGraph.bindPages() {
	bind<PagesFragment> {
		injectBase(it)
		it.viewModelAnalyticFactory = ViewModelFactory { PagesAnalyticsViewModel() }
		it.viewModelFactory = ViewModelFactory {
			PagesViewModel(
				GetPagesDetailUseCaseImpl(remoteProvider.classDetailsRepository(), SessionHolder.session), dispatchers, SessionHolder.session, mediaManager,
				UpdateFavoriteFlashVideoUseCaseImpl(remoteProvider.flashTrainRepository()),
			)
		}
	}
}
