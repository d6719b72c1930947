package adapter

import player.PlayerListener
import player.PlayerMediaManager

/**
 * The CMS page of one home row: its slug, whether it needs the user's session, and where its
 * links and video players go.
 */
class CmsAdapter(
	val pagesActionEventSelected: PagesActionEventSelected,
	val playerMediaManager: PlayerMediaManager,
	val playerListener: PlayerListener,
	val position: Int,
	val slug: String,
	val authentication: Boolean,
) {

	/** A link of the page was tapped. */
	interface PagesActionEventSelected {
		fun onCmsLinkClicked(link: String, cmsSlug: String, cmsAct: String)
	}
}
