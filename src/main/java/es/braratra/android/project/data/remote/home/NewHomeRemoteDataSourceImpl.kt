/*
 * Fetches home training-class data from the remote API, passing the session's time window and a
 * device-based entry query, then maps the response to a business object and saves its onboarding
 * flag back into the session.
 */
package es.braratra.android.project.data.remote.home

import session.SessionDataSource
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.trainingClass.TrainingClassBo
import es.braratra.android.project.data.remote.trainingClass.dto.TrainingClassDto
import es.braratra.android.project.data.remote.error.ErrorMapper
import es.braratra.android.project.data.remote.trainingClass.TrainingClassMapper
import java.util.concurrent.CancellationException

class NewHomeRemoteDataSourceImpl(
    private val homeApi: HomeApi,
    private val homeLocalDataSource: HomeLocalDataSource,
    private val userPreferences: SessionDataSource
) : NewHomeRemoteDataSource {

    override suspend fun getHomeData(): TrainingClassBo {
        val isTablet = userPreferences.isTablet()
        // A tablet session sends TABLET_ANDROID; any other session sends MOBILE_ANDROID.
        val entryQuery = if (isTablet) "TABLET_ANDROID" else "MOBILE_ANDROID"

        val response = getHomeDataWs(entryQuery)
        val trainingClass = TrainingClassMapper.toBo(response)

        // This runs only after the fetch and mapping succeed, so a failure leaves the session
        // untouched.
        userPreferences.updateUserWithOnBoarding(trainingClass.userWithOnBoarding)

        return trainingClass
    }

    private suspend fun getHomeDataWs(entryQuery: String): TrainingClassDto {
        return try {
            return homeApi.fetchHomeData(
                userPreferences.getTimeFrom(),
                userPreferences.getTimeTo(),
                entryQuery
            )
        } catch (cancellationException: CancellationException) {
            // Cancellation is rethrown unchanged so it is not reported as an API error; this catch
            // must stay ahead of the Throwable one.
            throw cancellationException
        } catch (throwable: Throwable) {
            // Any other failure is wrapped in a KoreException carrying the error from ErrorMapper.
            throw KoreException(ErrorMapper.toAsyncError(throwable))
        }
    }
}
