/*
 * Serves the class catalogue from SportsRemoteDataSource. Direct reads go through the remote
 * helper. getCatalogByType is handed to SportCatalogResponse, which receives this repository and
 * so can reach the public catalogCache and lastUpdateMillis as shared state.
 */
package es.braratra.android.project.data.repository.sportclasses

import datasource.SportsRemoteDataSource
import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.error.ERROR_CODE_404
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.model.sportclasses.SportClassBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse

/** The class catalogue from the server; the catalogues by sport are kept in memory for a while. */
class SportClassesRepositoryImpl(val remoteDataSource: SportsRemoteDataSource) : SportClassesRepository {

    /**
     * A plain mutable map with no locking, keyed by sport type, so it holds at most one catalogue
     * per type.
     */
    val catalogCache = mutableMapOf<SportType, CatalogBo>()
    /**
     * One timestamp shared by every entry of catalogCache, starting at 0.
     */
    var lastUpdateMillis = 0L

    private fun <T> remote(call: suspend () -> T): LocalResponseSource<T> = object : RemoteResponse<T>() {
        override suspend fun requestRemoteCall(): T = call()
    }.response

    override fun getSportClasses(type: SportType): LocalResponseSource<SportClassBo> =
        remote { remoteDataSource.getSportClasses(type) }

    override fun getTrainings(): LocalResponseSource<List<TrainingClassBo>> = remote { remoteDataSource.getTrainingClasses() }

    /**
     * A null catalogue becomes a KoreException carrying a ServerError with ERROR_CODE_404 and a
     * message naming the id. requestRemoteCall therefore throws rather than producing null.
     */
    override fun getCatalog(catalogId: String): LocalResponseSource<CatalogBo> = remote {
        remoteDataSource.getSportCatalog(catalogId)
            ?: throw KoreException(AsyncError.ServerError(ERROR_CODE_404, "No catalog $catalogId", ""))
    }

    /**
     * forceRefresh and the type are passed on to SportCatalogResponse unchanged.
     */
    override fun getCatalogByType(type: SportType, forceRefresh: Boolean): LocalResponseSource<CatalogBo> =
        SportCatalogResponse(this, type, forceRefresh).response

    /**
     * CACHE_VALIDITY is 10 × 60 × 1000 = 600000 milliseconds; being const, it is inlined where it
     * is used.
     */
    companion object {
        /** How long a catalogue stays fresh: ten minutes. */
        const val CACHE_VALIDITY = 10 * 60 * 1000L
    }
}
