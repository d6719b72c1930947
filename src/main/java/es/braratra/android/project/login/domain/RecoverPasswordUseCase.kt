/*
 * Contract for recovering a password by phone. The Flow's values may be null, so collectors must
 * handle that.
 */
package es.braratra.android.project.login.domain

import es.braratra.android.project.data.model.login.PhoneResponseBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface RecoverPasswordUseCase {
	suspend operator fun invoke(phone: String): Flow<Resource<PhoneResponseBo>?>
}
