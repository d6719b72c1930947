/*
 * Receives the download record for a video. When the download is at 100 percent, it sets up the
 * player from the stored files. Otherwise it asks the view model to load the video by id.
 */
package es.braratra.android.project.videoviewer.ui.fragment

import android.content.Context
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo

internal class VideoViewerFragmentLoadDownloadedVideoIfNeededCallback(
    private val fragment: VideoViewerFragment,
    private val context: Context,
    private val videoId: String
) : (ClassDownloadedBo?) -> Unit {

    override fun invoke(bo: ClassDownloadedBo?) {
        // A null record gives false, so control goes to the load branch.
        fragment.videoViewModel.isDownloaded = bo?.downloadProgress == 100
        if (fragment.videoViewModel.isDownloaded) {
            bo?.run {
                fragment.setupPlayer(
                    videoMp4Url = this.videoMp4Url,
                    urlVideo = this.title,
                    urlImage = this.pathImage,
                    downloadedUrl = when {
                        // The stored file URL is passed only while a session is active. Otherwise
                        // null becomes an empty string.
                        fragment.sessionDataSource.isSessionActive() -> this.videoMp4Url
                        else -> null
                    }.orEmpty()
                )
            }
        } else {
            fragment.videoViewModel.load(context, videoId)
        }
    }
}
