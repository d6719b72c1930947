/*
 * Declares the suspend calls for one sport's classes and catalogue, for a catalogue by its id, and
 * for the training classes.
 */
package datasource

import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.model.sportclasses.SportClassBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo

/** The class catalogue calls of the server; failures come as KoreException. */
interface SportsRemoteDataSource {
	suspend fun getSportClasses(sportType: SportType): SportClassBo
	suspend fun getSportCatalog(sportType: SportType): CatalogBo
	/**
	 * A lookup by id may find no catalogue and then returns null, unlike the lookup by sport type.
	 */
	suspend fun getSportCatalog(id: String): CatalogBo?
	suspend fun getTrainingClasses(): List<TrainingClassBo>
}
