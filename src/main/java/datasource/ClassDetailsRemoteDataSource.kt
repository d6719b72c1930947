/*
 * Declares the suspending server calls behind class details: video, page, workout and challenge
 * details, related content, enrolment and watched marks. Every call suspends, so it must run
 * inside a coroutine.
 */
package datasource

import es.braratra.android.project.data.model.classDetails.ChallengeBo
import es.braratra.android.project.data.model.classDetails.PageBo
import es.braratra.android.project.data.model.classDetails.VideoBo
import es.braratra.android.project.data.model.classDetails.WorkoutBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo

/** The class-detail calls of the server; failures come as KoreException. */
interface ClassDetailsRemoteDataSource {
    /**
     * Unlike the other lookups, this one takes the user and collection ids as nullable Longs.
     */
    suspend fun getVideoDetailsWithPath(userId: Long?, collectionId: Long?, classId: String): VideoBo
    suspend fun getPagesDetail(userId: String, collectionId: String, pageId: String): PageBo
    /**
     * The video, workout and challenge detail calls all take a startDate and an endDate as Long
     * alongside the id.
     */
    suspend fun getVideoDetails(startDate: Long, endDate: Long, id: String): VideoBo
    suspend fun getRelatedVideos(country: String, lang: String, id: String): List<VideoSummaryBo>
    suspend fun getRelatedWorkouts(country: String, lang: String, kind: String, id: String): List<WorkoutSummaryBo>
    suspend fun getWorkoutDetails(startDate: Long, endDate: Long, id: String): WorkoutBo
    suspend fun getChallengeDetails(startDate: Long, endDate: Long, id: String): ChallengeBo
    /**
     * The enrolment calls take the user id, a token and the enrolled flag, and return a workout or
     * challenge object.
     */
    suspend fun enrollWorkout(userId: String, token: String, id: String, enrolled: Boolean): WorkoutBo
    suspend fun enrollChallenge(userId: String, token: String, id: String, enrolled: Boolean): ChallengeBo

    /** Marks the video [videoId] of the workout [courseId] or challenge [sessionId] as watched by [userToken]. */
    suspend fun saveVideoAsWatched(courseId: String, sessionId: String, videoId: String, lessonId: String, userToken: String)
}
