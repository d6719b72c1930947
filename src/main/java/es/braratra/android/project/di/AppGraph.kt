package es.braratra.android.project.di

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import es.braratra.android.project.App
import es.braratra.android.project.analytics.AnalyticsModule
import com.google.android.gms.internal.cast.r1_2
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.dialogs.PromotionalBottomSheetDialog
import es.braratra.android.project.common.viewmodel.RunningChallengesViewModel
import es.braratra.android.project.commonfeatures.usecases.UpdateFirebaseTokenUseCaseImpl
import es.braratra.android.project.notifications.service.TWUMessagingService
import factory.ViewModelFactory
import javax.inject.Provider
import android.os.Build
import es.braratra.android.project.BuildConfig
import es.braratra.android.project.common.domain.AutoLoginResolverUseCaseImpl
import es.braratra.android.project.common.domain.GetInboxCounterUseCaseImpl
import es.braratra.android.project.common.domain.StandardAutologinUseCase
import es.braratra.android.project.common.manager.RemoteConfigManagerImpl
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.viewmodel.BaseFragmentViewModel
import es.braratra.android.project.commonfeatures.usecases.GetStoreDetailUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.GetUserProfileUseCaseImpl
import es.braratra.android.project.commonfeatures.usecases.SaveRemoteUserProfileUseCaseImpl
import es.braratra.android.project.data.model.appconfig.BuildConfigBo
import es.braratra.android.project.data.remote.di.RemoteProvider
import es.braratra.android.project.data.remote.version.LauncherRemoteDataSourceImpl
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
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
import dn.DevPreferenceViewModel
import kotlinx.coroutines.Dispatchers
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

	internal val injectors = HashMap<Class<*>, Provider<AndroidInjector.Factory<*>>>()

	val androidInjector: DispatchingAndroidInjector<Any>

	/** The push SDK as the app uses it. */
	val oraclePushManager by lazy { OraclePushManager(app) }

	/** The analytics helper, with its clients registered; the screens send their events to it. */
	val analyticsHelper = AnalyticsModule.provideAnalyticsHelper(app)

	val dispatchers = CoroutineDispatchers(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO)

	/** The server set-up, on the session's server URL (KEY_BASE_URL), and the repositories over it. */
	val remote: RemoteProvider by lazy { RemoteProvider(r1_2.a) { autoLoginResolver } }

	private val autoLoginResolver by lazy {
		AutoLoginResolverUseCaseImpl(remote.cookieManager, r1_2.a, StandardAutologinUseCase(remote.loginRepository()))
	}

	private val storeRepository by lazy { remote.storeRepository() }

	private val userRepository by lazy { UserRepositoryImpl(LauncherRemoteDataSourceImpl(remote.create())) }

	val buildConfig = BuildConfigBo(
		BuildConfig.DEBUG, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, Build.VERSION.RELEASE.orEmpty(),
		Build.MODEL.orEmpty(), BuildConfig.BUILD_TYPE, app.packageName, Build.BRAND.orEmpty(), "Android",
		BuildConfig.VARNISH_SECRET_PRE, BuildConfig.VARNISH_SECRET_PRO, BuildConfig.VARNISH_SECRET_STAGE,
	)

	init {
		bind<LauncherFragment> {
			injectBase(it)
			it.sessionDataSource = r1_2.a
			it.analyticsViewModelFactory = ViewModelFactory { LauncherAnalyticsViewModel() }
			it.viewModelFactory = ViewModelFactory {
				val userProfileRepository = remote.userProfileRepository()
				LauncherViewModel(
					GetLaunchResponseUseCaseImpl(buildConfig, userRepository), GetStoreDetailUseCaseImpl(storeRepository),
					CurrentUserUseCaseImpl(userRepository), UpdateFirebaseTokenUseCaseImpl(app),
					GetUserProfileUseCaseImpl(userProfileRepository),
					SaveRemoteUserProfileUseCaseImpl(userProfileRepository, remote.loginRepository()),
					RemoteConfigManagerImpl(), r1_2.a, buildConfig,
				)
			}
		}
		bind<SelectStoreFragment> {
			it.sessionDataSource = r1_2.a
			it.analyticsViewModelFactory = ViewModelFactory { SelectStoreAnalyticsViewModel() }
			it.viewModelFactory = ViewModelFactory {
				SelectStoreViewModel(
					GetStoreListUseCaseImpl(storeRepository), GetStoreDetailUseCaseImpl(storeRepository),
					SaveRemoteUserProfileUseCaseImpl(remote.userProfileRepository(), remote.loginRepository()),
					r1_2.a, dispatchers,
				)
			}
		}
		bind<NoConnectionFragment> { it.viewModelFactory = ViewModelFactory { NoConnectionViewModel() } }
		bind<DevPreferenceFragment> {
			injectBase(it)
			it.sessionDataSource = r1_2.a
			it.viewModelFactory = ViewModelFactory { DevPreferenceViewModel() }
		}
		bind<VideoViewerActivity> { it.androidInjector = androidInjector }
		bind<TWUMessagingService> { it.updateFirebaseTokenUseCase = UpdateFirebaseTokenUseCaseImpl(app) }
		bind<PromotionalBottomSheetDialog> {
			it.viewModelFactory = ViewModelFactory { RunningChallengesViewModel(r1_2.a) }
		}
		androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectors, emptyMap())
	}

	/** The members every [BaseFragment] has. */
	private fun injectBase(fragment: BaseFragment<*>) {
		fragment.buildConfigBo = buildConfig
		fragment.viewModelFactoryBaseFragment =
			ViewModelFactory { BaseFragmentViewModel(dispatchers, GetInboxCounterUseCaseImpl(app), r1_2.a) }
	}

	/** Registers how the members of a [T] are injected. */
	internal inline fun <reified T : Any> bind(noinline inject: (T) -> Unit) {
		injectors[T::class.java] = Provider {
			AndroidInjector.Factory<T> { AndroidInjector<T> { instance -> inject(instance) } }
		}
	}
}
