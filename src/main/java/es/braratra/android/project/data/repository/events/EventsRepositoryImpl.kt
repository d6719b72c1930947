/*
 * Forwards EventsRepository calls to CommunityRemoteDataSource through the private remote helper,
 * which wraps each suspend call in a RemoteResponse. The benefit getters take their result types
 * from the data source, while attendEvent and cancelEvent cast theirs.
 */
package es.braratra.android.project.data.repository.events

import community.CommunityRemoteDataSource
import es.braratra.android.project.data.model.inputValidation.error.CommunityErrorResponseBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse
import events.EventsRepository

/** The community events, always read from and written to the server. */
class EventsRepositoryImpl(private val dataSource: CommunityRemoteDataSource) : EventsRepository {

    /**
     * The call runs only when RemoteResponse invokes requestRemoteCall.
     */
    private fun <T> remote(call: suspend () -> T): LocalResponseSource<T> = object : RemoteResponse<T>() {
        override suspend fun requestRemoteCall(): T = call()
    }.response

    /**
     * These return types are inferred from the data source, so changing its signatures changes the
     * overrides' types.
     */
    override fun getBenefits() = remote { dataSource.getBenefits() }

    override fun getBenefit(benefitId: String) = remote { dataSource.getBenefit(benefitId) }

    override fun getBenefitBookingData(communityId: String) = remote { dataSource.getBenefitBookingData(communityId) }

    /**
     * Generics are erased at runtime, so this cast always succeeds. A mismatch would only surface
     * where a value is read as CommunityErrorResponseBo.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attendEvent(communityId: String, eventId: String, token: String) =
        remote { dataSource.attendEvent(communityId, eventId, token) } as LocalResponseSource<CommunityErrorResponseBo>

    /**
     * Same erased cast as attendEvent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun cancelEvent(communityId: String, eventId: String, token: String) =
        remote { dataSource.cancelEvent(communityId, eventId, token) } as LocalResponseSource<CommunityErrorResponseBo>
}
