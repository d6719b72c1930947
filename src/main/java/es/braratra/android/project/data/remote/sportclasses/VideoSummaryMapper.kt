/*
 * Turns a possibly null server class summary into a VideoSummaryBo, so whole lists can be mapped
 * with VideoSummaryMapper::toBo.
 */
package es.braratra.android.project.data.remote.sportclasses

import es.braratra.android.project.data.model.video.VideoSummaryBo
import es.braratra.android.project.data.remote.video.VideoSummaryDto

/** Maps a class summary of the server to [VideoSummaryBo]; missing values become empty. */
object VideoSummaryMapper {

    /**
     * Every field is read through dto?., so a null dto gives a summary with an empty id and empty
     * texts, featured false and duration 0.
     */
    fun toBo(dto: VideoSummaryDto?): VideoSummaryBo = VideoSummaryBo(
        id = dto?.id.orEmpty(), category = dto?.category.orEmpty(), sportId = dto?.sportId.orEmpty(),
        disciplineName = dto?.disciplineName.orEmpty(), disciplineId = dto?.disciplineId.orEmpty(),
        title = dto?.title.orEmpty(), featured = dto?.featured ?: false, level = dto?.level.orEmpty(),
        intensity = dto?.intensity.orEmpty(), hashtags = dto?.hashtags.orEmpty(), duration = dto?.duration ?: 0,
        trainer = dto?.trainer.orEmpty(), squareImageUrl = dto?.squareImageUrl.orEmpty(),
        landscapeImageUrl = dto?.landscapeImageUrl.orEmpty(), playlistIds = dto?.playlistIds.orEmpty(),
        mainLanguage = dto?.mainLanguage.orEmpty(), androidArUrl = dto?.androidArUrl.orEmpty(),
        videoMp4Url = dto?.videoMp4Url.orEmpty(), videoHlsUrl = dto?.videoHlsUrl.orEmpty(),
        videoTeaserHLS = dto?.videoTeaserHLS.orEmpty(),
    )
}
