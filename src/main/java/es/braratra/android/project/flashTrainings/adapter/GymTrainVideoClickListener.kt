package es.braratra.android.project.flashTrainings.adapter

import android.view.View
import es.braratra.android.project.data.model.video.VideoSummaryBo

/** A video row of the flash trainings feed was tapped: its position, row view and video. */
interface GymTrainVideoClickListener {
	fun onVideoClick(position: Int, view: View, video: VideoSummaryBo)
}
