package es.braratra.android.project.common.ui

/**
 * The helper with which a module row chooses its list: [withCard]
 * shows the list with the onboarding card in front, [plain] the list alone.
 */
object OnboardingCardSwitch {

	/** Runs [withCard] when [showCard] is set, else [plain]; [key] is the row that asks. */
	@JvmStatic
	fun showList(key: Int, withCard: () -> Unit, plain: () -> Unit, showCard: Boolean) {
		if (showCard) withCard() else plain()
	}
}
