/*
 * Fills the fields of MainActivity and ExerciseService from a shared AppComponent. Each inject
 * call reads the component's providers and view-model factory at the moment it runs, so the
 * component must be fully built before either injector is used.
 */
package app.di

import buildconfig.AppBuildConfig
import dagger.android.AndroidInjector
import es.braratra.android.project.commonwearable.util.HealthServicesManager
import es.braratra.android.project.wearable.WearableApp
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.ui.activity.MainActivity

/** Gives MainActivity the session, the app's injector and the view-model factory. */
class MainActivityInjector(private val component: AppComponent) : AndroidInjector<MainActivity> {
    override fun inject(instance: MainActivity) {
        instance.sessionDataSource = component.dataRepository.get()
        // The cast holds only while the activity's application is a WearableApp; any other
        // application class throws ClassCastException here.
        instance.androidInjector = (instance.application as WearableApp).androidInjector
        instance.factory = component.viewModelFactory()
    }
}

/** Gives ExerciseService its Health Services manager and build settings. */
class ExerciseServiceInjector(private val component: AppComponent) : AndroidInjector<ExerciseService> {
    override fun inject(instance: ExerciseService) {
        instance.healthServicesManager = HealthServicesManager(component.preferencesProvider.get())
        instance.buildConfig = AppBuildConfig()
    }
}
