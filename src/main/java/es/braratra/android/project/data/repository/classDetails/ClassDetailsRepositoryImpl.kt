/*
 * Implements ClassDetailsRepository by forwarding each method to ClassDetailsRemoteDataSource. All
 * methods but saveWatchedVideo go through the private remote helper, which wraps a suspend lambda
 * in an anonymous RemoteResponse and returns its response source. saveWatchedVideo instead builds
 * a SaveVideoAsWatchedRequest from this repository and its ids. The only state held is dataSource,
 * so the methods can be called in any order.
 */
package es.braratra.android.project.data.repository.classDetails

import datasource.ClassDetailsRemoteDataSource
import es.braratra.android.project.data.model.classDetails.ChallengeBo
import es.braratra.android.project.data.model.classDetails.PageBo
import es.braratra.android.project.data.model.classDetails.VideoBo
import es.braratra.android.project.data.model.classDetails.WorkoutBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse

/** Class details, always read from and written to the server. */
class ClassDetailsRepositoryImpl(val dataSource: ClassDetailsRemoteDataSource) : ClassDetailsRepository {

    /**
     * The lambda is captured and invoked only inside requestRemoteCall. When that runs, and how
     * its result or exception reaches the source, is up to RemoteResponse.
     */
    private fun <T> remote(call: suspend () -> T): LocalResponseSource<T> = object : RemoteResponse<T>() {
        override suspend fun requestRemoteCall(): T = call()
    }.response

    /**
     * This override declares no return type. The explicit VideoBo? type argument makes the
     * inferred type LocalResponseSource<VideoBo?>, matching the interface.
     */
    override fun getVideoDetailsWithPath(userId: Long?, collectionId: Long?, classId: String) =
        remote<VideoBo?> { dataSource.getVideoDetailsWithPath(userId, collectionId, classId) }

    override fun getPagesDetail(userId: String, collectionId: String, classId: String): LocalResponseSource<PageBo> =
        remote { dataSource.getPagesDetail(userId, collectionId, classId) }

    override fun getVideoDetails(startDate: Long, endDate: Long, videoId: String): LocalResponseSource<VideoBo> =
        remote { dataSource.getVideoDetails(startDate, endDate, videoId) }

    override fun getWorkoutDetails(startDate: Long, endDate: Long, workoutId: String): LocalResponseSource<WorkoutBo> =
        remote { dataSource.getWorkoutDetails(startDate, endDate, workoutId) }

    override fun getChallengeDetails(startDate: Long, endDate: Long, challengeId: String): LocalResponseSource<ChallengeBo> =
        remote { dataSource.getChallengeDetails(startDate, endDate, challengeId) }

    /**
     * getVideos maps to the data source's getRelatedVideos.
     */
    override fun getVideos(countryCode: String, locale: String, classDetailId: String): LocalResponseSource<List<VideoSummaryBo>> =
        remote { dataSource.getRelatedVideos(countryCode, locale, classDetailId) }

    /**
     * Workouts and challenges share getRelatedWorkouts. The third argument, here "workouts",
     * selects the kind, so changing this literal changes what is requested.
     */
    override fun getWorkouts(countryCode: String, locale: String, classDetailId: String): LocalResponseSource<List<WorkoutSummaryBo>> =
        remote { dataSource.getRelatedWorkouts(countryCode, locale, "workouts", classDetailId) }

    /**
     * Same call with "challenges"; both results are typed List<WorkoutSummaryBo>.
     */
    override fun getChallenges(countryCode: String, locale: String, classDetailId: String): LocalResponseSource<List<WorkoutSummaryBo>> =
        remote { dataSource.getRelatedWorkouts(countryCode, locale, "challenges", classDetailId) }

    /**
     * The token and isEnrolled are forwarded without any checks here.
     */
    override fun enrollWorkout(userId: String, token: String, workoutId: String, isEnrolled: Boolean): LocalResponseSource<WorkoutBo> =
        remote { dataSource.enrollWorkout(userId, token, workoutId, isEnrolled) }

    override fun enrollChallenge(userId: String, token: String, challengeId: String, isEnrolled: Boolean): LocalResponseSource<ChallengeBo> =
        remote { dataSource.enrollChallenge(userId, token, challengeId, isEnrolled) }

    /**
     * The request's argument order differs from this method's: repository, unitId, challengeId,
     * videoId, companyId, userId. Reordering either list must keep this mapping.
     */
    override fun saveWatchedVideo(userId: String, companyId: String, videoId: String, unitId: String, challengeId: String): LocalResponseSource<Boolean> =
        SaveVideoAsWatchedRequest(this, unitId, challengeId, videoId, companyId, userId).response
}
