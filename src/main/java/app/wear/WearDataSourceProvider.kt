package app.wear

import com.google.protobuf.h1_2
import es.braratra.android.project.datawear.WearDataSourceImpl
import inject.ContextProvider
import inject.DataSourceFactory

class WearDataSourceProvider(
    val protoModule: h1_2,
    val appContextProvider: ContextProvider
) : DataSourceFactory {

    /**
     * Each call builds a new data source from the context the provider returns.
     */
    override fun get(): Any {
        val context = appContextProvider.get()

        return WearDataSourceImpl(context)
    }
}
