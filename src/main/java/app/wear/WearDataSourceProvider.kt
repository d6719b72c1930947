/*
 * Dagger provider that builds a fresh WearDataSourceImpl on every get() call, using the context
 * that appContextProvider supplies, so separate calls get separate instances.
 */
package app.wear

import app.di.WearModule
import es.braratra.android.project.datawear.WearDataSourceImpl
import android.content.Context
import es.braratra.android.project.datawear.WearDataSource
import javax.inject.Provider

class WearDataSourceProvider(
    val wearModule: WearModule,
    val appContextProvider: Provider<Context>
) : dagger.internal.Provider<WearDataSource> {

    override fun get(): WearDataSource {
        val context = appContextProvider.get()

        return WearDataSourceImpl(context)
    }
}
