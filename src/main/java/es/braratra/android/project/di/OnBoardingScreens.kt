/*
 * Wires the onboarding questionnaire and the simple onboarding screen. Only the questionnaire gets
 * injectBase, the session and an analytics factory.
 */
package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.commonfeatures.usecases.SaveRemoteUserProfileUseCaseImpl
import es.braratra.android.project.onboarding.domain.GetRemoteRemoteOnBoardingQuestionsUseCaseImpl
import es.braratra.android.project.onboarding.presentation.SimpleOnBoardingFragment
import es.braratra.android.project.onboarding.ui.fragment.OnBoardingFragment
import es.braratra.android.project.onboarding.viewmodel.AnalyticsViewModel
import es.braratra.android.project.onboarding.viewmodel.OnBoardingViewModel
import factory.ViewModelFactory
import questions.QuestionsSourceProvider
import viewmodel.SimpleOnBoardingViewModel

/** The onboarding questionnaire (questions from the server) and the simple onboarding with its consent banner. */
internal fun AppGraph.bindOnBoardingScreens() {
	bind<OnBoardingFragment> {
		injectBase(it)
		it.sessionDataSource = SessionHolder.session
		it.analyticsViewModelFactory = ViewModelFactory { AnalyticsViewModel() }
		it.viewModelFactory = ViewModelFactory {
			// The questions use case is built with no arguments. Its dataSourceProvider is set
			// through apply before OnBoardingViewModel receives it.
			val questions = GetRemoteRemoteOnBoardingQuestionsUseCaseImpl().apply {
				dataSourceProvider = QuestionsSourceProvider(remoteProvider.create(), SessionHolder.session)
			}
			OnBoardingViewModel(
				questions,
				SaveRemoteUserProfileUseCaseImpl(remoteProvider.userProfileRepository(), remoteProvider.loginRepository()),
				SessionHolder.session, dispatchers,
			)
		}
	}
	// SimpleOnBoardingViewModel takes no arguments, so this screen receives nothing but the
	// factory.
	bind<SimpleOnBoardingFragment> { it.viewModelFactory = ViewModelFactory { SimpleOnBoardingViewModel() } }
}
