/*
 * Loads a sport catalogue either by its id or by sport type, the latter with a force-refresh flag;
 * both return a Resource.
 */
package es.braratra.android.project.sportclasses.domain

import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.repository.util.Resource

interface GetSportCatalogUseCase {
	suspend fun getCatalog(catalogId: String): Resource<CatalogBo>
	suspend fun getCatalogByType(type: SportType, forceRefresh: Boolean): Resource<CatalogBo>
}
