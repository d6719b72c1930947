/*
 * Fetches a sport catalog from SportClassesRepository, either by id or by SportType. Each call
 * returns one Resource<CatalogBo>, obtained by calling loadFromLocal() on what the repository
 * hands back.
 */
package es.braratra.android.project.sportclasses.domain

import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.repository.sportclasses.SportClassesRepository
import es.braratra.android.project.data.repository.util.Resource
import javax.inject.Inject

class GetSportCatalogUseCaseImpl @Inject constructor(private val sportClassesRepository: SportClassesRepository) : GetSportCatalogUseCase {

    override suspend fun getCatalog(catalogId: String): Resource<CatalogBo> = sportClassesRepository.getCatalog(catalogId).loadFromLocal()

    /**
     * forceRefresh is passed straight to the repository, and this class adds no caching or refresh
     * logic of its own. getCatalog has no such flag.
     */
    override suspend fun getCatalogByType(type: SportType, forceRefresh: Boolean): Resource<CatalogBo> {
        return sportClassesRepository.getCatalogByType(type, forceRefresh).loadFromLocal()
    }
}
