/*
 * Turns each repository call into a response source through one helper. The helper wraps a suspend
 * lambda in a RemoteResponse, so both members share the same wrapping and differ only in the
 * data-source call.
 */
package runningchallenge

import datasource.RunningChallengeRemoteDataSource
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse

/** Running challenges, always read from and written to the server. */
class RunningChallengeRepositoryImpl(private val remoteDataSource: RunningChallengeRemoteDataSource) : RunningChallengeRepository {

	private fun <T> remote(call: suspend () -> T): LocalResponseSource<T> = object : RemoteResponse<T>() {
		override suspend fun requestRemoteCall(): T = call()
	}.response

	/**
	 * The explicit type argument keeps the source nullable, to match the interface's
	 * RunningChallengeBo?.
	 */
	override fun getRunningChallenge(id: String) = remote<RunningChallengeBo?> { remoteDataSource.getRunningChallenge(id) }

	/**
	 * Sends the wanted enrolled flag and returns the challenge the data source gives back.
	 */
	override fun enrolRunningChallenge(id: String, enrolled: Boolean) =
		remote { remoteDataSource.setRunningChallengeEnroled(id, enrolled) }
}
