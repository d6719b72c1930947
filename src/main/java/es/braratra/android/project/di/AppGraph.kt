/*
 * Builds the app's injection map. The constructor runs every bind call, which only stores, under a
 * class, a lambda that sets that instance's members later; init then wraps the whole map in a
 * DispatchingAndroidInjector. The bind lambdas run only when Android injects an instance, so the
 * lazy services they read are created on the first injection that reads them. The other binding
 * files add their groups as AppGraph extension functions called from init; they share injectBase
 * for BaseFragment members and use the graph's dispatchers.
 */
package es.braratra.android.project.di

import es.braratra.android.project.sportclasses.domain.GetSportCatalogUseCaseImpl
import es.braratra.android.project.sportclasses.ui.fragment.FilterSportsFragment
import es.braratra.android.project.sportclasses.viewmodel.FilterSportsViewModel
import es.braratra.android.project.sportclasses.viewmodel.AnalyticsViewModel as SportClassesAnalyticsViewModel
import android.net.Uri
import session.SessionHolder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import es.braratra.android.project.App
import es.braratra.android.project.analytics.AnalyticsModule
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.dialogs.PromotionalBottomSheetDialog
import es.braratra.android.project.common.viewmodel.RunningChallengesViewModel
import es.braratra.android.project.commonfeatures.usecases.UpdateFirebaseTokenUseCaseImpl
import es.braratra.android.project.notifications.service.TWUMessagingService
import es.braratra.android.project.common.domain.AutoLoginResolverUseCaseImpl
import es.braratra.android.project.common.domain.StandardAutologinUseCase
import es.braratra.android.project.data.remote.cms.CmsRemoteDataSourceImpl
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.inditexcms.CMSSetup
import es.braratra.android.project.inditexcms.repository.TWUCMSRepository
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment
import es.braratra.android.project.classdetails.domain.GetRunningChallengeUseCaseImpl
import es.braratra.android.project.classdetails.domain.SetRunningChallengeEnroledUseCaseImpl
import es.braratra.android.project.classdetails.ui.fragment.RunningChallengesFragment
import es.braratra.android.project.classdetails.ui.viewModel.AnalyticsViewModel as ChallengeAnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.RunningChallengeViewModel
import es.braratra.android.project.data.remote.runningChallenge.RunningChallengeRemoteDataSourceImpl
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import factory.ViewModelFactory
import javax.inject.Provider
import es.braratra.android.project.community.ui.CommunityFragment
import es.braratra.android.project.community.ui.viewmodel.CommunityViewModel
import es.braratra.android.project.data.remote.filedownload.FileDownloadDataSourceImpl
import es.braratra.android.project.data.repository.filedownload.FileDownloadRepositoryImpl
import es.braratra.android.project.pdfviewer.ui.fragment.PdfViewerFragment
import es.braratra.android.project.pdfviewer.ui.viewmodel.PdfViewerViewModel
import android.os.Build
import es.braratra.android.project.BuildConfig
import es.braratra.android.project.common.domain.GetInboxCounterUseCaseImpl
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.viewmodel.BaseFragmentViewModel
import es.braratra.android.project.data.model.appconfig.BuildConfigBo
import es.braratra.android.project.notifications.ui.fragment.NotificationDetailFragment
import es.braratra.android.project.notifications.ui.fragment.NotificationListFragment
import es.braratra.android.project.notifications.ui.viewmodel.NotificationAnalyticsViewModel
import es.braratra.android.project.notifications.ui.viewmodel.NotificationDetailViewModel
import es.braratra.android.project.notifications.ui.viewmodel.NotificationsViewModel
import es.braratra.android.project.onboarding.ui.fragment.WelcomeFragment
import es.braratra.android.project.onboarding.viewmodel.WelcomeAnalyticsViewModel
import es.braratra.android.project.onboarding.viewmodel.WelcomeViewModel
import kotlinx.coroutines.Dispatchers
import usecase.DeleteNotificationUseCaseImpl
import usecase.GetNotificationDetailUseCaseImpl
import usecase.GetNotificationListUseCaseImpl
import usecase.PutNotificationAsReadUseCaseImpl
import media.MediaManager
import es.braratra.android.project.spotify.manager.spotify.SpotifyManager
import runningchallenge.RunningChallengeRepositoryImpl
import twucms.TWUCMSAnalyticsViewModel
import twucms.TWUCMSViewModel

import es.braratra.android.project.common.manager.RemoteConfigManagerImpl
import es.braratra.android.project.commonfeatures.usecases.GetStoreDetailUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetUserProfileUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveRemoteUserProfileUseCaseImpl
import es.braratra.android.project.data.remote.version.LauncherRemoteDataSourceImpl
import es.braratra.android.project.developerconfig.ui.fragment.DevPreferenceFragment
import es.braratra.android.project.launcher.domain.CurrentUserUseCaseImpl
import es.braratra.android.project.launcher.domain.GetLaunchResponseUseCaseImpl
import es.braratra.android.project.launcher.ui.fragment.LauncherFragment
import es.braratra.android.project.launcher.ui.viewmodel.LauncherViewModel
import es.braratra.android.project.noConnection.ui.fragment.NoConnectionFragment
import es.braratra.android.project.selectstore.domain.GetStoreListUseCaseImpl
import es.braratra.android.project.selectstore.ui.fragment.SelectStoreFragment
import es.braratra.android.project.selectstore.viewmodel.SelectStoreViewModel
import es.braratra.android.project.videoviewer.ui.cast.VideoViewerActivity
import es.braratra.android.project.developerconfig.ui.viewmodel.DevPreferenceViewModel
import noconnection.NoConnectionViewModel
import repository.UserRepositoryImpl
import es.braratra.android.project.launcher.ui.viewmodel.AnalyticsViewModel as LauncherAnalyticsViewModel
import es.braratra.android.project.selectstore.viewmodel.AnalyticsViewModel as SelectStoreAnalyticsViewModel
/**
 * The phone app's dependency graph, written by hand like the wear one in app/di: it builds the
 * shared objects once and fills the @Inject members of every activity, fragment and service that
 * calls AndroidInjection / AndroidSupportInjection. Each injected class has one [bind] entry.
 */
class AppGraph(val app: App) {

	/**
	 * Maps each injected class to a provider of its injector factory. bind fills it, and a second
	 * bind for the same class would replace the earlier entry.
	 */
	internal val injectors = HashMap<Class<*>, Provider<AndroidInjector.Factory<*>>>()

	/**
	 * This has no initializer, so init must assign it; init's last statement does so, after every
	 * binding has been registered.
	 */
	val androidInjector: DispatchingAndroidInjector<Any>

	/** The push SDK as the app uses it. */
	val oraclePushManager by lazy { OraclePushManager(app) }

	/** The analytics helper, with its clients registered; the screens send their events to it. */
	val analyticsHelper = AnalyticsModule.provideAnalyticsHelper(app)

	/** The web services on the session's server URL, logging in again with the saved credentials when the server asks. */
	val remoteProvider: RemoteProvider by lazy {
		// Built on first read. The second argument is a lambda that makes an
		// AutoLoginResolverUseCaseImpl. That lambda reads remoteProvider itself, so the resolver
		// uses this same provider's cookie manager and login repository.
		RemoteProvider(SessionHolder.session) {
			AutoLoginResolverUseCaseImpl(remoteProvider.cookieManager, SessionHolder.session, StandardAutologinUseCase(remoteProvider.loginRepository()))
		}
	}

	/** The CMS pages, configuration and texts; CMS fonts go to the CMS font folder. */
	val cmsRepository by lazy {
		// The font folder is turned into a file Uri for the data source. The service comes from
		// remoteProvider, so the first read of cmsRepository also creates the provider if it is
		// not built yet.
		TWUCMSRepository(app, CmsRemoteDataSourceImpl(Uri.fromFile(CMSSetup.fontFolder(app)), remoteProvider.create()))
	}

	/** The players' media sources and video cache. */
	val mediaManager by lazy { MediaManager(app) }

	/** The one connection to the Spotify app, for the running screens and the start-running module. */
	val spotifyManager by lazy { SpotifyManager(app) }

	/**
	 * Holds Main, Default and IO, in that order. injectBase, the start screens, the class detail
	 * screens and the flash screens use this instance; the running challenges and push bindings
	 * build identical local ones.
	 */
	val dispatchers = CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)

	/**
	 * One store repository for the whole graph. It is created when the first launcher or store
	 * list view model is built, and their store use cases then share it.
	 */
	private val storeRepository by lazy { remoteProvider.storeRepository() }

	/**
	 * Shared by the launch response and current user use cases of every LauncherViewModel; its
	 * data source gets its own service from remoteProvider.
	 */
	private val userRepository by lazy { UserRepositoryImpl(LauncherRemoteDataSourceImpl(remoteProvider.create())) }

	/**
	 * Built eagerly with the graph. The release, model and brand strings from Build pass through
	 * orEmpty, so a null from the platform never reaches BuildConfigBo. The platform field is the
	 * fixed text Android.
	 */
	val buildConfig = BuildConfigBo(
		BuildConfig.DEBUG, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, Build.VERSION.RELEASE.orEmpty(),
		Build.MODEL.orEmpty(), BuildConfig.BUILD_TYPE, app.packageName, Build.BRAND.orEmpty(), "Android",
		BuildConfig.VARNISH_SECRET_PRE, BuildConfig.VARNISH_SECRET_PRO, BuildConfig.VARNISH_SECRET_STAGE,
	)

	/**
	 * Each bind only stores a lambda; none of them runs here. The dispatching injector has to be
	 * built after all of them, so it is the last statement.
	 */
	init {
		bind<RunningChallengesFragment> {
			// Built on each injection of a RunningChallengesFragment and captured by the factory
			// below. Both challenge use cases of any view model that factory creates therefore
			// share this repository.
			val repository = RunningChallengeRepositoryImpl(RunningChallengeRemoteDataSourceImpl(remoteProvider.create(), SessionHolder.session))
			// A local value that shadows the graph's dispatchers property and holds the same three
			// dispatchers.
			val dispatchers = CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
			it.viewModelFactory = ViewModelFactory {
				RunningChallengeViewModel(
					GetRunningChallengeUseCaseImpl(repository), SetRunningChallengeEnroledUseCaseImpl(repository), dispatchers,
					mediaManager, SessionHolder.session
				)
			}
			it.analyticsViewModelFactory = ViewModelFactory { ChallengeAnalyticsViewModel() }
			// Reading oraclePushManager here creates the push manager on the first such injection,
			// if nothing has created it before.
			it.sessionManager = oraclePushManager
		}
		bind<TWUCMSFragment> {
			// The view model gets a lambda instead of the repository, so cmsRepository is only
			// built when the view model first calls it.
			it.viewModelFactory = ViewModelFactory { TWUCMSViewModel { cmsRepository } }
			it.analyticsViewModelFactory = ViewModelFactory { TWUCMSAnalyticsViewModel() }
		}
		bindStartScreens()
		bindNavHost()
		// The messaging service gets only its token use case; it is not a BaseFragment, so
		// injectBase does not apply.
		bind<TWUMessagingService> { it.updateFirebaseTokenUseCase = UpdateFirebaseTokenUseCaseImpl(app) }
		bind<PromotionalBottomSheetDialog> {
			// Only the view model factory is set for this dialog; its view model takes just the
			// session.
			it.viewModelFactory = ViewModelFactory { RunningChallengesViewModel(SessionHolder.session) }
		}
		bindPushScreens()
		bindCommunityAndPdfScreens()
		bindSportClasses()
		bindLoginAndProfile()
		bindOnBoardingScreens()
		bindClassDetails()
		bindPages()
		bindFlashTrainings()
		bindHomeScreens()
		bindMyActivity()
		bindRunning()
		bindRunningSettings()
		bindPlayer()
		// Passes the filled class map and an empty map of string keys; every binding group above
		// has registered by this point.
		androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap())
	}

	/** The inbox and the welcome screen (with its consent banner). */
	private fun bindPushScreens() {
		// One set of dispatchers for this group, captured by both notification view model
		// factories below.
		val dispatchers = CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)
		bind<NotificationListFragment> {
			injectBase(it)
			it.viewModelFactory = ViewModelFactory {
				// Each view model gets its own list, read-mark and delete use cases, all built on
				// the app context, plus the session.
				NotificationsViewModel(dispatchers, GetNotificationListUseCaseImpl(app), PutNotificationAsReadUseCaseImpl(app), SessionHolder.session, DeleteNotificationUseCaseImpl(app))
			}
			it.analyticsViewModelFactory = ViewModelFactory { NotificationAnalyticsViewModel() }
			// Only the list screen among the push screens receives the push manager.
			it.oraclePushManager = oraclePushManager
		}
		bind<NotificationDetailFragment> {
			injectBase(it)
			it.viewModelFactory = ViewModelFactory {
				NotificationDetailViewModel(dispatchers, GetNotificationDetailUseCaseImpl(app), PutNotificationAsReadUseCaseImpl(app))
			}
			it.analyticsViewModelFactory = ViewModelFactory { NotificationAnalyticsViewModel() }
		}
		bind<WelcomeFragment> {
			injectBase(it)
			it.viewModelFactory = ViewModelFactory { WelcomeViewModel(SessionHolder.session) }
			it.analyticsViewModelFactory = ViewModelFactory { WelcomeAnalyticsViewModel() }
			// The session reaches this fragment twice: directly here and through the welcome view
			// model.
			it.sessionDataSource = SessionHolder.session
		}
	}

	/** The start path: the launcher, the store list, the no-connection screen, the developer screen and the player. */
	private fun bindStartScreens() {
		bind<LauncherFragment> {
			injectBase(it)
			it.sessionDataSource = SessionHolder.session
			it.analyticsViewModelFactory = ViewModelFactory { LauncherAnalyticsViewModel() }
			// The lambda runs once per view model creation. Each LauncherViewModel therefore gets
			// fresh use cases around the graph's shared store and user repositories.
			it.viewModelFactory = ViewModelFactory {
				// Fetched once, so the profile read use case and the profile save use case get the
				// same repository object.
				val userProfileRepository = remoteProvider.userProfileRepository()
				// buildConfig goes both to the launch response use case and to the view model
				// itself. The profile save use case also takes the login repository.
				LauncherViewModel(
					GetLaunchResponseUseCaseImpl(buildConfig, userRepository), GetStoreDetailUseCaseImpl(storeRepository),
					CurrentUserUseCaseImpl(userRepository), UpdateFirebaseTokenUseCaseImpl(app),
					GetUserProfileUseCaseImpl(userProfileRepository),
					SaveRemoteUserProfileUseCaseImpl(userProfileRepository, remoteProvider.loginRepository()),
					RemoteConfigManagerImpl(), SessionHolder.session, buildConfig,
				)
			}
		}
		// This binding sets only the session and the two factories; no injectBase call is made
		// here.
		bind<SelectStoreFragment> {
			it.sessionDataSource = SessionHolder.session
			it.analyticsViewModelFactory = ViewModelFactory { SelectStoreAnalyticsViewModel() }
			it.viewModelFactory = ViewModelFactory {
				// The store list and store detail use cases share the graph's storeRepository. The
				// profile repository is asked for inline, once, for the save use case.
				SelectStoreViewModel(
					GetStoreListUseCaseImpl(storeRepository), GetStoreDetailUseCaseImpl(storeRepository),
					SaveRemoteUserProfileUseCaseImpl(remoteProvider.userProfileRepository(), remoteProvider.loginRepository()),
					SessionHolder.session, dispatchers,
				)
			}
		}
		// Needs nothing but its view model, which takes no arguments.
		bind<NoConnectionFragment> { it.viewModelFactory = ViewModelFactory { NoConnectionViewModel() } }
		bind<DevPreferenceFragment> {
			injectBase(it)
			it.sessionDataSource = SessionHolder.session
			it.viewModelFactory = ViewModelFactory { DevPreferenceViewModel() }
		}
		// The lambda reads androidInjector when the activity is injected, and by then init has
		// assigned it.
		bind<VideoViewerActivity> { it.androidInjector = androidInjector }
		// The sports filter is registered with the start screens. Its catalog use case asks
		// remoteProvider for the sport classes repository each time a view model is created.
		bind<FilterSportsFragment> {
			injectBase(it)
			it.viewModelFactory = ViewModelFactory {
				FilterSportsViewModel(dispatchers, GetSportCatalogUseCaseImpl(remoteProvider.sportClassesRepository()), SessionHolder.session)
			}
			it.analyticsViewModelFactory = ViewModelFactory { SportClassesAnalyticsViewModel() }
		}
	}

	/** The members every [BaseFragment] has. */
	internal fun injectBase(fragment: BaseFragment<*>) {
		// Every fragment shares the one BuildConfigBo built with the graph.
		fragment.buildConfigBo = buildConfig
		// Each BaseFragmentViewModel gets a new inbox counter use case on the app context, along
		// with the graph's dispatchers and the session.
		fragment.viewModelFactoryBaseFragment =
			ViewModelFactory { BaseFragmentViewModel(dispatchers, GetInboxCounterUseCaseImpl(app), SessionHolder.session) }
	}

	/** The community tab (its web pages) and the PDF viewer of the legal documents. */
	private fun bindCommunityAndPdfScreens() {
		bind<CommunityFragment> {
			injectBase(it)
			it.viewModelFactory = ViewModelFactory {
				// Builds the same kind of auto-login resolver that remoteProvider's lambda makes,
				// from that provider's cookie manager and login repository.
				CommunityViewModel(
					AutoLoginResolverUseCaseImpl(remoteProvider.cookieManager, SessionHolder.session, StandardAutologinUseCase(remoteProvider.loginRepository())),
					SessionHolder.session
				)
			}
		}
		bind<PdfViewerFragment> {
			injectBase(it)
			it.viewModelFactory = ViewModelFactory {
				// Each view model gets its own download chain: a data source on a service from
				// remoteProvider, wrapped in a file download repository.
				PdfViewerViewModel(FileDownloadRepositoryImpl(FileDownloadDataSourceImpl(remoteProvider.create())))
			}
		}
	}

	/** Registers how the members of a [T] are injected. */
	internal inline fun <reified T : Any> bind(noinline inject: (T) -> Unit) {
		// The key is T::class.java, known at compile time because T is reified. Dagger's
		// DispatchingAndroidInjector looks injectors up by the instance's exact class, so a
		// subclass needs its own bind. The lambda is noinline because the Provider stores it.
		injectors[T::class.java] = Provider {
			// Each provider call yields a new factory whose create argument is ignored. The
			// injector it returns just hands the injected instance to inject.
			AndroidInjector.Factory<T> { AndroidInjector<T> { instance -> inject(instance) } }
		}
	}
}
