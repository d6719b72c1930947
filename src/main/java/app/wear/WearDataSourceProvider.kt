package app.wear

import com.google.protobuf.h1_2
import es.braratra.android.project.datawear.WearDataSourceImpl
import android.content.Context
import hf.WearDataSource
import javax.inject.Provider

class WearDataSourceProvider(
    val protoModule: h1_2,
    val appContextProvider: Provider<Context>
) : dagger.internal.Provider<WearDataSource> {

    /**
     * Each call builds a new data source from the context the provider returns.
     */
    override fun get(): WearDataSource {
        val context = appContextProvider.get()

        return WearDataSourceImpl(context)
    }
}
