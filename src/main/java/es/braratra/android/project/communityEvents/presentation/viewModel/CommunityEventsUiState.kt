package es.braratra.android.project.communityEvents.presentation.viewModel

import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.error.AsyncError

/** The community events list: the benefits (active first), a pending first request, the error. */
data class CommunityEventsUiState(
	val benefits: List<BenefitBo>? = null,
	val currentTimeInMillis: Long = System.currentTimeMillis(),
	val requestPending: Boolean = true,
	val isLoading: Boolean = false,
	val error: AsyncError? = null,
)
