package es.braratra.android.project.data.remote.classDetails

import es.braratra.android.project.data.remote.classDetails.dto.VideosAvailableDto
import retrofit2.http.GET
import retrofit2.http.Query

/** Which of the given classes (ids, comma separated) are still offered. */
interface VideosAvailableWs {
	@GET("videos/availability")
	suspend fun getVideosAvailable(@Query("ids") ids: String): VideosAvailableDto
}
