/*
 * Builds the dependency graph when the process starts and sets up Android injection for three
 * component classes. It also publishes the training session store through WearSessionHolder and
 * starts WorkManager with a custom worker factory. All of this runs in onCreate, before any
 * activity or service of the app is created, so the injector and session are ready when those
 * components first use them.
 */
package es.braratra.android.project.wearable

import android.app.Application
import app.session.SessionModule
import app.repository.FrameworkModule
import app.usecase.ExerciseModule
import session.WearSessionHolder
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.common.collect.ImmutableMap
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import app.di.AppComponent
import app.database.LoggingModule
import app.di.AppModule
import app.di.UseCaseModule
import app.di.WearModule
import dagger.android.AndroidInjector
import es.braratra.android.project.commonwearable.worker.SendTrainingListToDeviceWorker
import es.braratra.android.project.wearable.service.ExerciseService
import es.braratra.android.project.wearable.service.MessageWearableService
import es.braratra.android.project.wearable.ui.activity.MainActivity
import javax.inject.Provider
import session.SessionDataSource
import data.training.TrainingSessionStorage
import worker.MapWorkerFactory
import javax.inject.Inject

class WearableApp : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector() = androidInjector

    @Inject
    lateinit var wearSessionDataSource: SessionDataSource

    override fun onCreate() {
        super.onCreate()
        val injector = AppComponent(FrameworkModule(), AppModule(), LoggingModule(), UseCaseModule(), WearModule(), SessionModule(), ExerciseModule(), this)
        // Only classes in this map can be injected: each key maps a component class to the
        // provider of its injector factory, and the second, empty map is the string-keyed one.
        androidInjector = DispatchingAndroidInjector_Factory.newInstance(
            ImmutableMap.of(
                MainActivity::class.java, injector.mainActivityInjector,
                MessageWearableService::class.java, injector.messageServiceInjector,
                ExerciseService::class.java, injector.exerciseServiceInjector
            ) as Map<Class<*>, Provider<AndroidInjector.Factory<*>>>,
            ImmutableMap.of()
        )
        injector.viewModelFactory()
        val sessionStore = injector.sessionStoreProvider.get()
        wearSessionDataSource = TrainingSessionStorage(sessionStore)
        // WorkManager asks its factory for a worker by fully qualified class name, so the key is
        // SendTrainingListToDeviceWorker's name; other worker classes have no entry.
        val mapWorkerFactory = MapWorkerFactory(workerFactories = ImmutableMap.of(SendTrainingListToDeviceWorker::class.java.name, injector.sendTrainingListWorkerFactory))
        // MessageWearableService reads WearSessionHolder.session for "/start_training" and on data changes, so it is
        // set during application start-up.
        WearSessionHolder.session = wearSessionDataSource

        val workConfiguration = Configuration.Builder()
            .setWorkerFactory(mapWorkerFactory)
            .build()

        // WorkManager may be initialized only once per process; this registers the map-based
        // factory for every worker it later creates.
        WorkManager.initialize(this, workConfiguration)
    }
}
