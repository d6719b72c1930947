package androidx.compose.animation.core

/**
 * The program's own helper (not Compose's) with which a module row chooses its list: [withCard]
 * shows the list with the onboarding card in front, [plain] the list alone.
 */
object p0_2 {

	/** Runs [withCard] when [showCard] is set, else [plain]; [key] is the row that asks. */
	@JvmStatic
	fun b(key: Int, withCard: () -> Unit, plain: () -> Unit, showCard: Boolean) {
		if (showCard) withCard() else plain()
	}
}
