/*
 * Declares the class-detail operations, enrolment and watched-video marking. Each returns a
 * LocalResponseSource wrapping the result rather than the value itself. ClassDetailsRepositoryImpl
 * forwards every method to ClassDetailsRemoteDataSource.
 */
package es.braratra.android.project.data.repository.classDetails

import es.braratra.android.project.data.model.classDetails.ChallengeBo
import es.braratra.android.project.data.model.classDetails.PageBo
import es.braratra.android.project.data.model.classDetails.VideoBo
import es.braratra.android.project.data.model.classDetails.WorkoutBo
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

/** The details of classes, workouts, challenges and pages, enrolment and watched videos. */
interface ClassDetailsRepository {
    /**
     * userId and collectionId may be null, and so may the resulting video; the other video lookup
     * takes a date range instead.
     */
    fun getVideoDetailsWithPath(userId: Long?, collectionId: Long?, classId: String): LocalResponseSource<VideoBo?>
    /**
     * Takes its ids as strings, unlike the Long ids of getVideoDetailsWithPath.
     */
    fun getPagesDetail(userId: String, collectionId: String, classId: String): LocalResponseSource<PageBo>
    /**
     * startDate and endDate are Long values passed on unchanged; their unit is not fixed here.
     */
    fun getVideoDetails(startDate: Long, endDate: Long, videoId: String): LocalResponseSource<VideoBo>
    fun getWorkoutDetails(startDate: Long, endDate: Long, workoutId: String): LocalResponseSource<WorkoutBo>
    fun getChallengeDetails(startDate: Long, endDate: Long, challengeId: String): LocalResponseSource<ChallengeBo>
    /** The classes, workouts or challenges of the store [countryCode] and language [locale] related to [classDetailId]. */
    fun getVideos(countryCode: String, locale: String, classDetailId: String): LocalResponseSource<List<VideoSummaryBo>>
    /**
     * The implementation asks for related items of the kind workouts.
     */
    fun getWorkouts(countryCode: String, locale: String, classDetailId: String): LocalResponseSource<List<WorkoutSummaryBo>>
    /**
     * Same result type as getWorkouts; in the implementation only the kind string sent differs.
     */
    fun getChallenges(countryCode: String, locale: String, classDetailId: String): LocalResponseSource<List<WorkoutSummaryBo>>
    /**
     * The token and the isEnrolled flag are forwarded as given, and the source yields a WorkoutBo.
     */
    fun enrollWorkout(userId: String, token: String, workoutId: String, isEnrolled: Boolean): LocalResponseSource<WorkoutBo>
    /**
     * Mirrors enrollWorkout for challenges and yields a ChallengeBo.
     */
    fun enrollChallenge(userId: String, token: String, challengeId: String, isEnrolled: Boolean): LocalResponseSource<ChallengeBo>

    /** Marks [videoId] as watched by [userId], within the workout [unitId] or challenge [challengeId]. */
    fun saveWatchedVideo(userId: String, companyId: String, videoId: String, unitId: String, challengeId: String): LocalResponseSource<Boolean>
}
