package es.braratra.android.project

import android.app.Application
import androidx.work.Configuration
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import es.braratra.android.project.di.AppGraph
import es.braratra.android.project.di.workerFactory
import session.SessionHolder
import es.braratra.android.project.common.util.CryptoManager
import es.braratra.android.project.data.session.PreferencesUtils
import es.braratra.android.project.data.session.SessionData
import es.braratra.android.project.inditexcms.CMSSetup
import privacy.OneTrustHolder

/**
 * The phone app's Application: builds the hand-written dependency graph once and hands its
 * injector to AndroidInjection and to the callers that cast the application context to
 * HasAndroidInjector.
 */
class App : Application(), HasAndroidInjector, Configuration.Provider {

	lateinit var graph: AppGraph
		private set

	override fun onCreate() {
		super.onCreate()
		// The session every class reads through the global holder; the graph is built on it.
		SessionHolder.session = SessionData(PreferencesUtils(this), CryptoManager(this))

		graph = AppGraph(this)
		OneTrustHolder.init(this)
		CMSSetup.initialize(this)
	}

	override fun androidInjector(): AndroidInjector<Any> = graph.androidInjector

	/** WorkManager starts on first use with the graph's worker factory (the app's workers). */
	override val workManagerConfiguration: Configuration
		get() = Configuration.Builder().setWorkerFactory(graph.workerFactory).build()
}
