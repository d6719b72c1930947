package healthconnection

/** The health connection screen's controls: its connect button and its switch. */
interface HealthConnectionView {
	fun enableConnectButton()
	fun resetCheckbox()
}
