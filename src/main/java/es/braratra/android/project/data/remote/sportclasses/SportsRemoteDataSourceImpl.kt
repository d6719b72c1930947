/*
 * Loads sport classes, sport catalogs and training classes from SportClassApi, sends the session's
 * country and language code with each request, and turns the responses into business objects. Each
 * method makes its call inside ErrorMapper scope, lets a CancellationException pass through
 * unchanged and wraps any other Throwable in a KoreException built by toAsyncError. Both api and
 * sessionDataSource must be assigned before any method is called.
 */
package es.braratra.android.project.data.remote.sportclasses

import datasource.SportsRemoteDataSource
import es.braratra.android.project.data.remote.error.ErrorMapper
import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.model.sportclasses.SportClassBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.remote.trainingClass.TrainingClassMapper
import session.SessionDataSource
import java.util.concurrent.CancellationException

class SportsRemoteDataSourceImpl : SportsRemoteDataSource {

    /**
     * Reading this before it is assigned throws inside the try blocks, so callers see a
     * KoreException rather than an uninitialised-property error.
     */
    lateinit var api : SportClassApi

    lateinit var sessionDataSource: SessionDataSource

    override suspend fun getSportClasses(sportType: SportType): SportClassBo {
        // with(ErrorMapper) is what makes toAsyncError callable on the caught Throwable below.
        return with(ErrorMapper) {
            try {
                api.getSportClasses(
                    sessionDataSource.country.toString(),
                    sessionDataSource.getLanguage()?.code.toString(),
                    sportType.code).toSportClassBo()
            } catch (e: CancellationException) {
                // Cancellation must propagate unchanged
                throw e
            } catch (e: Throwable) {
                // Network failures and failures in toSportClassBo both land here, because the
                // conversion runs inside the try.
                throw KoreException(e.toAsyncError())
            }
        }
    }

    /**
     * Looks up the catalog by sport type, so the sport code goes in the third argument and the id
     * argument is null.
     */
    override suspend fun getSportCatalog(sportType: SportType): CatalogBo {
        return with(ErrorMapper) {
            try {
                api.getCatalog(
                    sessionDataSource.country.toString(),
                    sessionDataSource.getLanguage()?.code.toString(),
                    sportType.code,
                    null).toCatalogBo()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw KoreException(e.toAsyncError())
            }
        }
    }

    /**
     * Looks up the catalog by id instead, so the sport code argument is null and the id goes last.
     */
    override suspend fun getSportCatalog(id: String): CatalogBo? {
        return with(ErrorMapper) {
            try {
                api.getCatalog(
                    sessionDataSource.country.toString(),
                    sessionDataSource.getLanguage()?.code.toString(),
                    null,
                    id).toCatalogBo()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw KoreException(e.toAsyncError())
            }
        }
    }

    override suspend fun getTrainingClasses(): List<TrainingClassBo> {
        return with(ErrorMapper) {
            try {
                val trainingClass = api.getTrainingClasses(
                    sessionDataSource.country.toString(),
                    sessionDataSource.getLanguage()?.code.toString()
                )
                // Each element is converted by TrainingClassMapper in response order, so an empty
                // response yields an empty list.
                trainingClass.map {
                    TrainingClassMapper.toBo(it)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw KoreException(e.toAsyncError())
            }
        }
    }
}
