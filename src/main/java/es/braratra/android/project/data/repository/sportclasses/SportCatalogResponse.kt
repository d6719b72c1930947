package es.braratra.android.project.data.repository.sportclasses

import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.repository.util.CacheableRemoteResponse

/**
 * Provides a caching mechanism for a sports catalog.
 *
 * This class extends [CacheableRemoteResponse] to handle caching of a sports catalog
 * for a specific [sportType]. Remotely fetched results are saved in the cache of the
 * [SportClassesRepositoryImpl], updating its last update time.
 *
 * The [forceRefresh] parameter determines whether to force a remote fetch,
 * ignoring the cache's current validity.
 *
 * @param repository The repository holding the remote data source and the catalog cache.
 * @param sportType  The type of sport for which the catalog is being loaded.
 * @param forceRefresh  A boolean indicating whether to force a refresh from the remote source,
 *                     regardless of cache validity.
 */
class SportCatalogResponse(
    private val repository: SportClassesRepositoryImpl,
    private val sportType: SportType,
    private val forceRefresh: Boolean
) : CacheableRemoteResponse<CatalogBo>() {

    /**
     * Loads the cached sports catalog for the specified [sportType].
     *
     * @return The cached [CatalogBo] instance or `null` if not present.
     */
    override fun loadFromCache(): CatalogBo? = repository
        .catalogCache[this.sportType]

    /**
     * Fetches the sports catalog from the remote data source for the specified [sportType].
     *
     * @return The remotely fetched [CatalogBo] object.
     */
    override suspend fun requestRemoteCall(): CatalogBo = repository
        .remoteDataSource
        .getSportCatalog(this.sportType)

    /**
     * Saves the fetched sports catalog to the cache and updates the last update timestamp.
     *
     * @param data The [CatalogBo] object to be cached.
     */
    override fun saveCallResult(data: CatalogBo) {
        data
            .also { repository.lastUpdateMillis = System.currentTimeMillis() }
            .also { repository.catalogCache[this.sportType] = it }
    }

    /**
     * Determines whether the catalog has to be fetched remotely, based on the [forceRefresh] flag
     * and the cache duration.
     *
     * @return `true` if a refresh is forced or the cache has expired, `false` otherwise.
     */
    override fun isResultValid(data: CatalogBo): Boolean {
        // `data` is ignored; only the flag and the age of lastUpdateMillis count. That timestamp
        // is shared by every sport type, so saving one type's catalog resets the age for all of
        // them. The comparison is strict: for example, with lastUpdateMillis set 10,000 ms ago,
        // this returns true only if CACHE_VALIDITY is below 10,000.
        return this.forceRefresh || System
            .currentTimeMillis()
            .minus(repository.lastUpdateMillis) > SportClassesRepositoryImpl.CACHE_VALIDITY
    }
}
