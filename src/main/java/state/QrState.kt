package state

/** Where the QR scanner is: waiting, checking a code, or showing the check-in result. */
sealed interface QrState {
	object Idle : QrState
	object Scanning : QrState
	object Success : QrState
	object Warning : QrState
}
