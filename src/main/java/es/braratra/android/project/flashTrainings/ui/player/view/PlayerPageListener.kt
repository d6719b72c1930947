package es.braratra.android.project.flashTrainings.ui.player.view

import es.braratra.android.project.common.ui.BackPressHandler
import listener.VideoControlListener

/** What the flash player's pages ask their screen: what comes next, the skip counter, and releasing the players. */
interface PlayerPageListener : VideoControlListener, BackPressHandler {
	fun hasNextVideo(index: Int): Boolean
	fun getVideoCounter(): Int
	fun getNextVideoTitle(playerPageIndex: Int): String
	fun releaseResources()
}
