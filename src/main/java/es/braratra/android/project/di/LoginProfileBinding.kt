/*
 * Gives members to the login screens, the watch-facing OpenAppService and the ten profile screens.
 * Each call makes two ViewModelFactory objects, one building LoginViewModel and one building
 * UserProfileViewModel, and hands each to every screen of its feature, along with shared analytics
 * factories. The login screens also receive oraclePushManager under different member names. A
 * local lambda builds the watch's logged-user sender anew for each view model.
 */
package es.braratra.android.project.di

import session.SessionHolder
import es.braratra.android.project.commonfeatures.usecases.GetUserProfileUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveNewsletterUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveRemoteUserProfileUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SendUserLoggedUseCaseImpl
import es.braratra.android.project.datawear.WearDataSourceImpl
import es.braratra.android.project.login.domain.LoginUseCaseImpl
import es.braratra.android.project.login.domain.RecoverPasswordUseCaseImpl
import es.braratra.android.project.login.domain.UserExistsUseCaseImpl
import es.braratra.android.project.login.ui.fragment.LoginBottomSheetDialogFragment
import es.braratra.android.project.login.ui.fragment.LoginFragment
import es.braratra.android.project.login.ui.fragment.PostLoginFragment
import es.braratra.android.project.login.ui.fragment.RecoverPasswordFragment
import es.braratra.android.project.login.ui.fragment.RegisterFragment
import es.braratra.android.project.login.viewmodel.LoginAnalyticsViewModel
import es.braratra.android.project.login.viewmodel.LoginViewModel
import es.braratra.android.project.login.viewmodel.RegisterAnalyticsViewModel
import es.braratra.android.project.services.OpenAppService
import es.braratra.android.project.userprofile.domain.ChangePasswordUseCaseImpl
import es.braratra.android.project.userprofile.domain.CheckNewsletterStateUseCaseImpl
import es.braratra.android.project.userprofile.domain.DropOutNewsletterUseCaseImpl
import es.braratra.android.project.userprofile.domain.LogOutUseCaseImpl
import es.braratra.android.project.userprofile.domain.RemoveAccountUseCaseImpl
import es.braratra.android.project.userprofile.domain.SendFeedbackUseCaseImpl
import es.braratra.android.project.userprofile.ui.fragment.UserProfileAccessPasswordFragment
import es.braratra.android.project.userprofile.ui.fragment.UserProfileChangePasswordFragment
import es.braratra.android.project.userprofile.ui.fragment.UserProfileEditFragment
import es.braratra.android.project.userprofile.ui.fragment.UserProfileFeedbackFragment
import es.braratra.android.project.userprofile.ui.fragment.UserProfileFeedbackSentFragment
import es.braratra.android.project.userprofile.ui.fragment.UserProfileFragment
import es.braratra.android.project.userprofile.ui.fragment.UserProfileHelpFragment
import es.braratra.android.project.userprofile.ui.fragment.UserProfileHealthConnectionFragment
import es.braratra.android.project.userprofile.ui.fragment.UserProfileMeasuresUnitFragment
import es.braratra.android.project.userprofile.ui.fragment.UserProfileNotificationFragment
import es.braratra.android.project.userprofile.viewmodel.UserProfileAnalyticsViewModel
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import factory.ViewModelFactory
import wear.sync.WearRepositoryImpl

/**
 * The login feature (login, register, password recovery) and the profile with its screens (help,
 * feedback, units, password, notifications, edit, health connection), and the service that answers
 * the watch's questions about the logged user. AppGraph's init calls it (bindLoginAndProfile).
 */
internal fun AppGraph.bindLoginAndProfile() {
	// Each call builds a new sender over its own WearRepositoryImpl and WearDataSourceImpl on app.
	// Both view model factories below call it once for each view model they build.
	val sendUserLogged = { SendUserLoggedUseCaseImpl(WearRepositoryImpl(WearDataSourceImpl(app))) }
	// The watch asks for the logged user through this service.
	bind<OpenAppService> { it.wearRepository = WearRepositoryImpl(WearDataSourceImpl(app)) }
	// The login, post-login, register and password recovery screens share this one factory object.
	// Whenever it runs, its lambda builds a new LoginViewModel.
	val loginViewModel = ViewModelFactory {
		// The login repository is fetched once per build, so the login, password recovery and user
		// exists use cases share it. LoginUseCaseImpl also takes the profile repository and the
		// session.
		val loginRepository = remoteProvider.loginRepository()
		LoginViewModel(
			LoginUseCaseImpl(loginRepository, remoteProvider.userProfileRepository(), SessionHolder.session), RecoverPasswordUseCaseImpl(loginRepository),
			sendUserLogged(), UserExistsUseCaseImpl(loginRepository), SaveNewsletterUseCaseImpl(remoteProvider.newsletterRepository()),
			dispatchers,
		)
	}
	// The login, post-login, bottom sheet and password recovery screens share this factory.
	// RegisterFragment gets its own RegisterAnalyticsViewModel factory instead.
	val loginAnalytics = ViewModelFactory { LoginAnalyticsViewModel(SessionHolder.session) }
	bind<LoginFragment> {
		injectBase(it)
		it.viewModelFactory = loginViewModel
		it.analyticsViewModelFactory = loginAnalytics
		// oraclePushManager goes in as activityCallback here, as configManager in
		// PostLoginFragment and as commonManager in RegisterFragment.
		it.activityCallback = oraclePushManager
		it.sessionDataSource = SessionHolder.session
	}
	bind<PostLoginFragment> {
		injectBase(it)
		it.viewModelFactory = loginViewModel
		it.analyticsViewModelFactory = loginAnalytics
		it.configManager = oraclePushManager
		it.sessionDataSource = SessionHolder.session
	}
	// The bottom sheet gets neither injectBase nor a view model factory, only the shared login
	// analytics.
	bind<LoginBottomSheetDialogFragment> { it.analyticsViewModelFactory = loginAnalytics }
	bind<RegisterFragment> {
		injectBase(it)
		it.viewModelFactory = loginViewModel
		it.analyticsViewModelFactory = ViewModelFactory { RegisterAnalyticsViewModel(SessionHolder.session) }
		it.sessionDataSource = SessionHolder.session
		it.commonManager = oraclePushManager
	}
	bind<RecoverPasswordFragment> {
		injectBase(it)
		it.viewModelFactory = loginViewModel
		it.analyticsViewModelFactory = loginAnalytics
	}

	// All ten profile screens share this one factory. Each run fetches the profile, login and
	// newsletter repositories once and spreads them over the use cases;
	// SaveRemoteUserProfileUseCaseImpl takes both the profile and the login repository.
	val profileViewModel = ViewModelFactory {
		val userProfileRepository = remoteProvider.userProfileRepository()
		val loginRepository = remoteProvider.loginRepository()
		val newsletterRepository = remoteProvider.newsletterRepository()
		UserProfileViewModel(
			GetUserProfileUseCaseImpl(userProfileRepository), SendFeedbackUseCaseImpl(userProfileRepository),
			ChangePasswordUseCaseImpl(userProfileRepository), SaveRemoteUserProfileUseCaseImpl(userProfileRepository, loginRepository),
			LogOutUseCaseImpl(loginRepository), RemoveAccountUseCaseImpl(loginRepository), SaveNewsletterUseCaseImpl(newsletterRepository),
			DropOutNewsletterUseCaseImpl(newsletterRepository), CheckNewsletterStateUseCaseImpl(newsletterRepository), sendUserLogged(),
			SessionHolder.session, dispatchers, buildConfig,
		)
	}
	// The profile, feedback, edit, notification, units and health connection screens share this
	// factory. The help, access password, change password and feedback sent screens get no
	// analytics factory.
	val profileAnalytics = ViewModelFactory { UserProfileAnalyticsViewModel() }
	bind<UserProfileFragment> {
		injectBase(it)
		it.viewModelFactory = profileViewModel
		it.analyticsViewModelFactory = profileAnalytics
		// This screen's session member is named sessionData, not sessionDataSource as on the login
		// screens.
		it.sessionData = SessionHolder.session
	}
	// These four screens take only the base members and the shared profile factory.
	bind<UserProfileHelpFragment> { injectBase(it); it.viewModelFactory = profileViewModel }
	bind<UserProfileAccessPasswordFragment> { injectBase(it); it.viewModelFactory = profileViewModel }
	bind<UserProfileChangePasswordFragment> { injectBase(it); it.viewModelFactory = profileViewModel }
	bind<UserProfileFeedbackSentFragment> { injectBase(it); it.viewModelFactory = profileViewModel }
	bind<UserProfileFeedbackFragment> {
		injectBase(it)
		it.viewModelFactory = profileViewModel
		it.analyticsViewModelFactory = profileAnalytics
	}
	bind<UserProfileEditFragment> {
		injectBase(it)
		it.viewModelFactory = profileViewModel
		it.analyticsViewModelFactory = profileAnalytics
	}
	bind<UserProfileNotificationFragment> {
		injectBase(it)
		it.viewModelFactory = profileViewModel
		it.analyticsViewModelFactory = profileAnalytics
	}
	bind<UserProfileMeasuresUnitFragment> {
		injectBase(it)
		it.viewModelFactory = profileViewModel
		it.analyticsViewModelFactory = profileAnalytics
	}
	bind<UserProfileHealthConnectionFragment> {
		injectBase(it)
		it.viewModelFactory = profileViewModel
		it.analyticsViewModelFactory = profileAnalytics
	}
}
