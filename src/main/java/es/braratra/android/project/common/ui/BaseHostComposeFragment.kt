package es.braratra.android.project.common.ui

/**
 * A Compose screen that talks to the host activity directly.
 */
abstract class BaseHostComposeFragment : BaseComposeFragment() {

	val baseActivity: NavHostActivityInterface?
		get() = activity as? NavHostActivityInterface
}
