/*
 * Implements ClassDetailsRemoteDataSource over ClassDetailsApi. Each method makes one API call and
 * maps the DTO to its business object inside call, so a failure in the request, the JSON parse or
 * the mapping surfaces the same way.
 */
package es.braratra.android.project.data.remote.classDetails

import datasource.ClassDetailsRemoteDataSource
import es.braratra.android.project.data.model.classDetails.ChallengeBo
import es.braratra.android.project.data.model.classDetails.PageBo
import es.braratra.android.project.data.model.classDetails.VideoBo
import es.braratra.android.project.data.model.classDetails.WorkoutBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.remote.sportclasses.VideoSummaryMapper
import es.braratra.android.project.data.remote.sportclasses.toBo
import es.braratra.android.project.data.model.error.KoreException
import java.util.concurrent.CancellationException
import es.braratra.android.project.data.remote.error.ErrorMapper

/** Wraps [ClassDetailsApi]; every failure but cancellation reaches callers as a KoreException. */
class ClassDetailsRemoteDataSourceImpl(private val api: ClassDetailsApi) : ClassDetailsRemoteDataSource {

    /**
     * The generic wrapper every method uses; T is the block's result, returned unchanged on
     * success.
     */
    private suspend fun <T> call(block: suspend () -> T): T = try {
        block()
    } catch (e: CancellationException) {
        // Cancellation is rethrown as is so that coroutine cancellation keeps propagating;
        // wrapping it would make a cancelled call look like a failed one.
        throw e
    } catch (e: Throwable) {
        // ErrorMapper turns 401 into InvalidTokenError, other HTTP statuses into ServerError,
        // Moshi parse errors into DataParseError, IOExceptions into ConnectionError, and anything
        // else, including an exception thrown while mapping, into UnknownError.
        throw KoreException(ErrorMapper.toAsyncError(e))
    }

    override suspend fun getVideoDetailsWithPath(userId: Long?, collectionId: Long?, classId: String): VideoBo =
        call { api.getVideoDetailsWithPath(userId.toString(), collectionId.toString(), classId).toBo() }

    override suspend fun getPagesDetail(userId: String, collectionId: String, pageId: String): PageBo =
        call { api.getPage(userId, collectionId, pageId).toBo() }

    /**
     * The interface takes the window first and the id last, while the API wants the id first, so
     * the arguments are reordered here.
     */
    override suspend fun getVideoDetails(startDate: Long, endDate: Long, id: String): VideoBo =
        call { api.getVideo(id, startDate, endDate).toBo() }

    /**
     * The kind path segment is fixed to videos here, whereas getRelatedWorkouts lets the caller
     * choose it.
     */
    override suspend fun getRelatedVideos(country: String, lang: String, id: String): List<VideoSummaryBo> =
        call { api.getRelatedVideos(country, lang, "videos", id).map { VideoSummaryMapper.toBo(it) } }

    override suspend fun getRelatedWorkouts(country: String, lang: String, kind: String, id: String): List<WorkoutSummaryBo> =
        call { api.getRelatedWorkouts(country, lang, kind, id).map { it.toBo() } }

    override suspend fun getWorkoutDetails(startDate: Long, endDate: Long, id: String): WorkoutBo =
        call { api.getWorkout(id, startDate, endDate).toBo() }

    override suspend fun getChallengeDetails(startDate: Long, endDate: Long, id: String): ChallengeBo =
        call { api.getChallenge(id, startDate, endDate).toBo() }

    /**
     * enrolled=false unenrolls through the same call; the answer is the updated workout, mapped
     * the same way as in getWorkoutDetails.
     */
    override suspend fun enrollWorkout(userId: String, token: String, id: String, enrolled: Boolean): WorkoutBo =
        call { api.enrollWorkout(userId, token, id, enrolled).toBo() }

    override suspend fun enrollChallenge(userId: String, token: String, id: String, enrolled: Boolean): ChallengeBo =
        call { api.enrollChallenge(userId, token, id, enrolled).toBo() }

    override suspend fun saveVideoAsWatched(courseId: String, sessionId: String, videoId: String, lessonId: String, userToken: String) =
        call { api.saveVideoAsWatched(userToken, videoId, courseId, sessionId, lessonId) }
}
