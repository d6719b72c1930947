package es.braratra.android.project.data.remote.sportclasses

import es.braratra.android.project.data.remote.sportclasses.dto.CatalogDto
import es.braratra.android.project.data.remote.sportclasses.dto.SportClassDto
import es.braratra.android.project.data.remote.trainingClass.dto.TrainingClassDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The class catalogue of a country and language: the classes of a sport, the catalogue of a
 * sport or of one catalogue id, and the training class pages.
 */
interface SportClassApi {

    @GET("{country}/{lang}/sport-classes")
    suspend fun getSportClasses(
        @Path("country") country: String,
        @Path("lang") lang: String,
        @Query("sport") sport: String
    ): SportClassDto

    @GET("{country}/{lang}/catalog")
    suspend fun getCatalog(
        @Path("country") country: String,
        @Path("lang") lang: String,
        @Query("sport") sport: String?,
        @Query("id") id: String?
    ): CatalogDto

    @GET("{country}/{lang}/training-classes")
    suspend fun getTrainingClasses(
        @Path("country") country: String,
        @Path("lang") lang: String
    ): List<TrainingClassDto>
}
