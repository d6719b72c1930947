package app.di

import android.content.Context
import app.inject.DependencyProvider
import app.inject.InstanceProvider
import es.braratra.android.project.wearable.WearableApp

/** The wear graph's application module (the context and the exercise service connection). It carries no state. */
class AppModule

/** The application context. */
class ContextModule(
    private val module: AppModule,
    private val appProvider: InstanceProvider<WearableApp>,
) : DependencyProvider<Context> {
    override fun get(): Context = appProvider.get().applicationContext
}
