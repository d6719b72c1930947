/*
 * Wraps a newsletter web service in suspend calls that read the user id, and sometimes the user's
 * email or name, from the global SessionHolder session each time they run. Each public method
 * hands off to a helper that builds the request, calls NewsletterWs and turns any failure, except
 * coroutine cancellation, into a KoreException through ErrorMapper. The methods that return
 * Boolean give true once the request completes; failures reach the caller as exceptions, not as
 * false.
 */
package es.braratra.android.project.data.remote.newsletter

import session.SessionHolder
import datasource.NewsletterRemoteDataSource
import es.braratra.android.project.data.remote.error.ErrorMapper
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.userprofile.NewsletterCheckingStateResponseBo
import es.braratra.android.project.data.remote.login.dto.AddressDto
import es.braratra.android.project.data.remote.userprofile.dto.NewsletterOriginDto
import es.braratra.android.project.data.remote.userprofile.dto.SubscribeNewsletterDto
import java.util.concurrent.CancellationException

class NewsletterRemoteDataSourceImpl(
    val newsletterService: NewsletterWs
) : NewsletterRemoteDataSource {

    /**
     * Returns true only after the request finishes; a failed request throws KoreException from the
     * helper instead.
     */
    override suspend fun subscribeNewsletter(email: String): Boolean {
        val user = SessionHolder.session.getUser()

        // The address carries the session user's email (null when no user is logged in); what the
        // callers pass is the newsletter section, sent as the newsletter.
        val addressDto = AddressDto(email = user?.email, firstName = user?.firstName, lastName = user?.lastName)

        subscribeNewsletterWs(addressDto, email)

        return true
    }

    /**
     * Sends the user id from the session as newsletterId, marks the privacy policy as accepted and
     * attaches a fixed origin object.
     */
    suspend fun subscribeNewsletterWs(addressDto: AddressDto, email: String) {
        with(ErrorMapper) {
            try {
                newsletterService.subscribeNewsletter(
                    newsletterId = SessionHolder.session.getUserId(),
                    subscribeNewsletterDto = SubscribeNewsletterDto(
                        address = addressDto, privacyPolicyAccepted = true, newsletter = email,
                        newsletterOrigin = NewsletterOriginDto(id = 12, description = "app_configurar_cuenta")
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown unchanged before the general catch, so that a cancelled
                // coroutine is not reported as a service error.
                throw e
            } catch (e: Throwable) {
                // toAsyncError can be called here because the block runs with ErrorMapper as its
                // receiver.
                throw KoreException(e.toAsyncError())
            }
        }
    }

    override suspend fun checkNewsletterState(): NewsletterCheckingStateResponseBo {
        return with(ErrorMapper) {
            try {
                // With no logged-in user, the email is replaced through orEmpty rather than
                // failing before the request is sent.
                val newsletterState = newsletterService.checkNewsletterState(
                    newsletterId = SessionHolder.session.getUserId(),
                    sourceId = SessionHolder.session.getUser()?.email.orEmpty()
                )
                // A null response or a null newsletter field gives an empty string rather than an
                // error.
                NewsletterCheckingStateResponseBo(newsletterState?.newsletter.orEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw KoreException(e.toAsyncError())
            }
        }
    }

    override suspend fun updateSectionNewsletter(email: String): Boolean {
        updateSectionNewsletterWs(email)
        return true
    }

    suspend fun updateSectionNewsletterWs(email: String) {
        with(ErrorMapper) {
            try {
                // Only the newsletter field is set, while the address, consent and origin are
                // null, so this request carries just the new value.
                val body = SubscribeNewsletterDto(address = null, privacyPolicyAccepted = null, newsletter = email, newsletterOrigin = null)
                newsletterService.updateSectionNewsletter(
                    newsletterId = SessionHolder.session.getUserId(), body
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw KoreException(e.toAsyncError())
            }
        }
    }

    override suspend fun dropOutNewsletter(): Boolean {
        dropOutNewsletterWs()
        return true
    }

    /**
     * Identifies the user by the session id and the email, as checkNewsletterState does, and maps
     * errors in the same way.
     */
    suspend fun dropOutNewsletterWs() {
        with(ErrorMapper) {
            try {
                newsletterService.dropOutNewsletter(
                    newsletterId = SessionHolder.session.getUserId(),
                    sourceId = SessionHolder.session.getUser()?.email.orEmpty()
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw KoreException(e.toAsyncError())
            }
        }
    }
}
