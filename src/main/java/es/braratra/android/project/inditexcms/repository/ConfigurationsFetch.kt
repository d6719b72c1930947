/*
 * Asks the repository's data source for the CMS configuration list and returns it unchanged.
 */
package es.braratra.android.project.inditexcms.repository

import es.braratra.android.project.data.model.stores.ConfigurationBo
import es.braratra.android.project.data.repository.util.RemoteResponse

/** One request for the app's CMS configuration values. */
class ConfigurationsFetch(private val repository: TWUCMSRepository) : RemoteResponse<List<ConfigurationBo>>() {

    /**
     * Public read of the inherited response.
     */
    val responseSource get() = response

    override suspend fun requestRemoteCall(): List<ConfigurationBo> = repository.fontDataSource.getCMSConfig()
}
