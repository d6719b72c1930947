/*
 * Fetches community benefits and booking data and sends event attend and cancel requests through
 * the API, reading the company and user ids from the session store on every call. Each method runs
 * inside ErrorMapper.run, where toAsyncError turns any failure into the error wrapped by
 * KoreException. CommunityMapper converts responses into business objects. The event calls return
 * null on success and a mapped error object otherwise.
 */
package es.braratra.android.project.data.remote.inputValidation


import community.CommunityRemoteDataSource
import es.braratra.android.project.data.remote.error.ErrorMapper
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.inputValidation.BenefitBookingDataBo
import es.braratra.android.project.data.model.inputValidation.RootBenefitBo
import es.braratra.android.project.data.model.inputValidation.error.CommunityErrorResponseBo
import es.braratra.android.project.data.remote.inputValidation.dto.BenefitFiltersDto
import es.braratra.android.project.data.remote.inputValidation.dto.FiltersDto
import es.braratra.android.project.data.remote.inputValidation.dto.ValidatorFiltersDto
import session.SessionDataSource

import java.util.concurrent.CancellationException

class CommunityRemoteDataSourceImpl(
    private val api: CommunityApi,
    private val sessionStore: SessionDataSource,
) : CommunityRemoteDataSource {

    /**
     * The company id goes to the API as returned here, unlike the other methods, which pass it
     * through toString().
     */
    override suspend fun getBenefit(benefitId: String): RootBenefitBo = ErrorMapper.run {
        try {
            val companyId = sessionStore.getCompanyId()
            // The user id is null when the session has no user, and the null is passed on to the
            // API.
            val userId = sessionStore.getUser()?.userId
            with(
                api.getBenefit(companyId, benefitId, userId)
            ) {
                // The safe call lets a null response reach the mapper as a null benefit instead of
                // failing here.
                RootBenefitBo(benefit = CommunityMapper.toBenefitBo(this?.benefit))
            }
        } catch (e : CancellationException) {
            // Cancellation must be caught before Throwable, or it would be wrapped in a
            // KoreException and coroutine cancellation would not propagate.
            throw e
        } catch (e : Throwable) {
            throw KoreException(e.toAsyncError())
        }
    }

    override suspend fun getBenefitBookingData(benefitId: String): BenefitBookingDataBo = ErrorMapper.run {
        try {
            with(
                api.getBenefitBookingData(sessionStore.getCompanyId().toString(), benefitId)
            ) {
                CommunityMapper.toBenefitBookingDataBo(this)
            }
        } catch (e : CancellationException) {
            throw e
        } catch (e : Throwable) {
            throw KoreException(e.toAsyncError())
        }
    }

    override suspend fun cancelEvent(eventId: String, memberId: String, language: String): CommunityErrorResponseBo? = ErrorMapper.run {
        try {
            val response = api.cancelEvent(sessionStore.getCompanyId().toString(), eventId, memberId)

            // An unsuccessful HTTP status is not thrown. Its error body is read as text, or as an
            // empty string when there is none, and parsed with the given language.
            if (!response.isSuccessful) {
                CommunityMapper.toErrorBo(
                    CommunityMapper.toErrorResponse(response.errorBody()?.string() ?: "", language)
                )
            } else {
                // Null signals success to the caller.
                null
            }
        } catch (e : CancellationException) {
            throw e
        } catch (e : Throwable) {
            throw KoreException(e.toAsyncError())
        }
    }

    override suspend fun attendEvent(eventId: String, memberId: String, language: String): CommunityErrorResponseBo? = ErrorMapper.run {
        try {
            val response = api.attendEvent(sessionStore.getCompanyId().toString(), eventId, memberId)

            if (!response.isSuccessful) {
                CommunityMapper.toErrorBo(
                    CommunityMapper.toErrorResponse(response.errorBody()?.string() ?: "", language)
                )
            } else {
                null
            }
        } catch (e : CancellationException) {
            throw e
        } catch (e : Throwable) {
            throw KoreException(e.toAsyncError())
        }
    }

    override suspend fun getBenefits(): List<BenefitBo> = ErrorMapper.run {
        try {
            val companyId = sessionStore.getCompanyId().toString()
            // If no user is signed in, the filter below holds a one-element list containing null.
            val userId = sessionStore.getUser()?.userId

            // The request wraps the user id in a single FiltersDto as its only validator.
            with(
                api.getBenefits(
                    companyId,
                    BenefitFiltersDto(
                        benefitFilters = ValidatorFiltersDto(
                            filters = listOf(
                                FiltersDto(
                                    validators = listOf(userId)
                                )
                            )
                        )
                    )
                )
            ) {
                CommunityMapper.toBenefitBoList(this.benefits)
            }
        } catch (e : CancellationException) {
            throw e
        } catch (e : Throwable) {
            throw KoreException(e.toAsyncError())
        }
    }
}
