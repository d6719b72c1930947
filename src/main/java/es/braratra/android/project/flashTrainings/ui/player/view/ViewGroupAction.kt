package es.braratra.android.project.flashTrainings.ui.player.view

/** A one-time action a flash trainings view model posts to its screen. */
sealed class ViewGroupAction {
	private var shown = false

	/** Hands this action to [block] the first time only (a re-created view does not see it again). */
	fun invokeObjectIfIsNotAlreadyShown(block: (ViewGroupAction) -> Unit) {
		if (!shown) {
			shown = true
			block(this)
		}
	}

	/** Show the player's videos of a type. */
	class ShowVideoPLayer(val resId: Int?) : ViewGroupAction()

	/** The video of page [position] was added to the favourites. */
	class MarkFavoriteSuccess(val position: Int) : ViewGroupAction()

	/** The video of page [position] was taken out of the favourites. */
	class RemoveFavoriteSuccess(val position: Int) : ViewGroupAction()
}

/** A playlist was removed; [hasSections] tells whether the player still has videos to stop. */
class RemovePlaylistSuccess(val hasSections: Boolean) : ViewGroupAction()
