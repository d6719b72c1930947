/*
 * Asks the web service which of the given class ids are offered, sending them as one
 * comma-separated string, and returns the answer as a Resource.
 */
package es.braratra.android.project.useCase

import es.braratra.android.project.data.model.classDetails.VideosAvailableBo
import es.braratra.android.project.data.remote.classDetails.VideosAvailableWs
import es.braratra.android.project.data.repository.util.RemoteResponse
import es.braratra.android.project.data.repository.util.Resource

class GetVideosAvailableUseCaseImpl(private val ws: VideosAvailableWs) : GetVideosAvailableUseCase {
	override suspend fun execute(classIds: List<String>): Resource<VideosAvailableBo> =
		object : RemoteResponse<VideosAvailableBo>() {
			// A null videos list becomes empty, and ids ["a", "b"] go out as "a,b".
			override suspend fun requestRemoteCall() =
				VideosAvailableBo(ws.getVideosAvailable(classIds.joinToString(",")).videos.orEmpty())
		}.response.loadFromLocal()
}
