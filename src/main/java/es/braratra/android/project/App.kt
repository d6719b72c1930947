package es.braratra.android.project

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import es.braratra.android.project.di.AppGraph
import es.braratra.android.project.inditexcms.CMSSetup
import privacy.OneTrustHolder

/**
 * The phone app's Application: builds the hand-written dependency graph once and hands its
 * injector to AndroidInjection and to the callers that cast the application context to
 * HasAndroidInjector.
 */
class App : Application(), HasAndroidInjector {

	lateinit var graph: AppGraph
		private set

	override fun onCreate() {
		super.onCreate()
		graph = AppGraph(this)
		OneTrustHolder.init(this)
		CMSSetup.initialize(this)
	}

	override fun androidInjector(): AndroidInjector<Any> = graph.androidInjector
}
