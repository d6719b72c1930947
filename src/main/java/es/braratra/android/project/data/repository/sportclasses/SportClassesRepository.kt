package es.braratra.android.project.data.repository.sportclasses

import es.braratra.android.project.data.model.appconfig.SportType
import es.braratra.android.project.data.model.sportclasses.CatalogBo
import es.braratra.android.project.data.model.sportclasses.SportClassBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

/** The class catalogue: a sport's classes, the training-class pages and the catalogues. */
interface SportClassesRepository {
    fun getSportClasses(type: SportType): LocalResponseSource<SportClassBo>
    fun getTrainings(): LocalResponseSource<List<TrainingClassBo>>
    fun getCatalog(catalogId: String): LocalResponseSource<CatalogBo>
    /** The catalogue of [type], from memory while it is fresh unless [forceRefresh]. */
    fun getCatalogByType(type: SportType, forceRefresh: Boolean): LocalResponseSource<CatalogBo>
}
