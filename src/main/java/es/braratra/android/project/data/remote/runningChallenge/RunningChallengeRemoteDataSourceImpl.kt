/*
 * Fetches a running challenge and sets enrollment in one through RunningChallengeApi, scoping each
 * request with the store and catalog ids from the session and mapping the response to a
 * RunningChallengeBo. Both methods share one error policy: cancellation passes through untouched,
 * and any other failure is wrapped in a KoreException.
 */
package es.braratra.android.project.data.remote.runningChallenge

import session.SessionDataSource
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.remote.error.ErrorMapper
import mapper.RunningChallengeDtoMapper
import java.util.concurrent.CancellationException
import datasource.RunningChallengeRemoteDataSource

class RunningChallengeRemoteDataSourceImpl(
    private val api: RunningChallengeApi,
    private val session: SessionDataSource
) : RunningChallengeRemoteDataSource {
    override suspend fun getRunningChallenge(id: String): RunningChallengeBo {
        with(session) {
            try {
                // The store id and catalog id are both read from the session on every
                // call and passed to the API before the challenge id.
                val storeId = getStoreId().toString()
                val catalogId = getCatalogId().toString()
                val result = api.getRunningChallenge(
                    storeId,
                    catalogId,
                    id
                )
                return RunningChallengeDtoMapper.toBo(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val asyncError = ErrorMapper.toAsyncError(e)
                throw KoreException(asyncError)
            }
        }
    }

    override suspend fun setRunningChallengeEnroled(runningChallengesId: String, enrolled: Boolean): RunningChallengeBo {
        with(session) {
            try {
                val storeId = getStoreId().toString()
                val catalogId = getCatalogId().toString()
                // The enrolled flag is sent as given, and the challenge in the API response, not
                // anything built locally, becomes the result.
                val result = api.setRunningChallengeEnroled(
                    storeId,
                    catalogId,
                    runningChallengesId,
                    enrolled
                )
                return RunningChallengeDtoMapper.toBo(result)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val asyncError = ErrorMapper.toAsyncError(e)
                throw KoreException(asyncError)
            }
        }
    }
}
