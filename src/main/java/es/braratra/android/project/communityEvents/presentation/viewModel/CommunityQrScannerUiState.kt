package es.braratra.android.project.communityEvents.presentation.viewModel

import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.model.inputValidation.error.CommunityErrorResponseBo
import state.QrState

/**
 * The QR check-in screen: the event, the scanner state, a validation under way, and its result
 * (checked in, or the server's refusal) with the text shown for it.
 */
data class CommunityQrScannerUiState(
	val benefit: BenefitBo? = null,
	val qrState: QrState = QrState.Idle,
	val isLoading: Boolean = true,
	val isValidating: Boolean = false,
	val isLocked: Boolean = false,
	val isCheckedIn: Boolean = false,
	val error: CommunityErrorResponseBo? = null,
	val detail: String = "",
) {
	/** The refusal to warn about, if any. */
	val showWarning: CommunityErrorResponseBo? get() = error
	val showSuccess: Boolean get() = isCheckedIn
	val bottomInfoTitle: String get() = detail
}
