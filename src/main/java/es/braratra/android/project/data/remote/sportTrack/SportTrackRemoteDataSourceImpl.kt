/*
 * Saves, fetches and deletes sport tracks through the remote API for the current session. Each
 * method reads the user and session ids from the shared SessionHolder, converts between business
 * objects and DTOs with SportTrackMapper, and calls SportTrackApi. Cancellation is rethrown
 * unchanged so coroutine cancellation still propagates, while every other failure is wrapped in a
 * KoreException built by ErrorMapper.
 */
package es.braratra.android.project.data.remote.sportTrack

import session.SessionHolder
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.runningChallenge.RunningChallengeBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.data.remote.sportTrack.dto.SportTrackDto

import es.braratra.android.project.data.local.sportActivities.SportTrackMapper
import es.braratra.android.project.data.remote.error.ErrorMapper

import mapper.RunningChallengeDtoMapper

import java.util.concurrent.CancellationException

import datasource.SportTrackRemoteDataSource

class SportTrackRemoteDataSourceImpl(private val api: SportTrackApi) :
    SportTrackRemoteDataSource {

    override suspend fun saveSportTrack(sportTrackBo: SportTrackBo): List<RunningChallengeBo> {
        return try {
            // The ids are read on every call, so a later session change is picked up; failures
            // while reading them are wrapped like API errors.
            val userId = SessionHolder.session.getUserId().toString()
            val sessionId = SessionHolder.session.getSessionId().toString()

            val dto: SportTrackDto = SportTrackMapper.toDto(sportTrackBo)
            val response = api.saveSportTrack(userId = userId, sessionId = sessionId, dto = dto)
            // A missing running list gives an empty list instead of null, and each entry becomes a
            // RunningChallengeBo.
            return response.runningList?.map { RunningChallengeDtoMapper.map(it) } ?: emptyList()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun deleteSportTrack(sportTrackId: String) {
        try {
            val userId = SessionHolder.session.getUserId().toString()
            val sessionId = SessionHolder.session.getSessionId().toString()

            // Nothing is returned, so success shows only as the absence of an exception.
            api.deleteSportTrack(userId = userId, sessionId = sessionId, sportTrackId = sportTrackId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }

    override suspend fun getSportTrack(sportTrackId: String): SportTrackBo {
        return try {
            val userId = SessionHolder.session.getUserId().toString()
            val sessionId = SessionHolder.session.getSessionId().toString()

            val dto: SportTrackDto = api.getSportTrack(
                userId = userId,
                sessionId = sessionId,
                sportTrackId = sportTrackId
            )

            SportTrackMapper.toBo(dto)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(e))
        }
    }
}
