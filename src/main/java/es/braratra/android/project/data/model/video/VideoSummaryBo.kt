/*
 * Describes one video's catalog summary as a plain Serializable class whose value behaviour is
 * written by hand. Every constructor field has a default: an empty string, an empty list, false or
 * 0, so any subset can be supplied by name. copy, equals, hashCode and toString each walk all
 * twenty properties in constructor order. Adding or removing a property therefore means updating
 * all four together, or equal objects may hash differently or copies may lose data.
 */
package es.braratra.android.project.data.model.video

import java.io.Serializable

class VideoSummaryBo(
    val id: String = "",
    val category: String = "",
    val sportId: String = "",
    val disciplineName: String = "",
    val disciplineId: String = "",

    val title: String = "",
    val featured: Boolean = false,
    val level: String = "",

    val intensity: String = "",
    val hashtags: List<String> = emptyList(),
    val duration: Int = 0,

    val trainer: String = "",
    val squareImageUrl: String = "",
    val landscapeImageUrl: String = "",

    val playlistIds: List<String> = emptyList(),
    val mainLanguage: String = "",
    val androidArUrl: String = "",

    val videoMp4Url: String = "",
    val videoHlsUrl: String = "",
    val videoTeaserHLS: String = ""
) : Serializable {

    /** A copy with the id or the playlists changed (the class has no generated copy). */
    fun copy(id: String = this.id, playlistIds: List<String> = this.playlistIds) = VideoSummaryBo(
        id, category, sportId, disciplineName, disciplineId, title, featured, level, intensity, hashtags, duration,
        trainer, squareImageUrl, landscapeImageUrl, playlistIds, mainLanguage, androidArUrl, videoMp4Url, videoHlsUrl,
        videoTeaserHLS
    )

    /**
     * Checks the properties in constructor order and returns at the first mismatch. Lists compare
     * element by element, so two videos with hashtags ["a","b"] and ["b","a"] are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VideoSummaryBo) {
            return false
        }
        // Inside let, the earlier is-check lets it be used as a VideoSummaryBo without a cast.
        other.let {
            if (this.id != it.id) {
                return false
            }
            if (this.category != it.category) {
                return false
            }
            if (this.sportId != it.sportId) {
                return false
            }
            if (this.disciplineName != it.disciplineName) {
                return false
            }
            if (this.disciplineId != it.disciplineId) {
                return false
            }
            if (this.title != it.title) {
                return false
            }
            if (this.featured != it.featured) {
                return false
            }
            if (this.level != it.level) {
                return false
            }
            if (this.intensity != it.intensity) {
                return false
            }
            if (this.hashtags != it.hashtags) {
                return false
            }
            if (this.duration != it.duration) {
                return false
            }
            if (this.trainer != it.trainer) {
                return false
            }
            if (this.squareImageUrl != it.squareImageUrl) {
                return false
            }
            if (this.landscapeImageUrl != it.landscapeImageUrl) {
                return false
            }
            if (this.playlistIds != it.playlistIds) {
                return false
            }
            if (this.mainLanguage != it.mainLanguage) {
                return false
            }
            if (this.androidArUrl != it.androidArUrl) {
                return false
            }
            if (this.videoMp4Url != it.videoMp4Url) {
                return false
            }
            if (this.videoHlsUrl != it.videoHlsUrl) {
                return false
            }
            // The last comparison is the result, so true comes back only when all nineteen earlier
            // checks passed.
            return this.videoTeaserHLS == it.videoTeaserHLS
        }
    }

    /**
     * Adds each property's hash to a running total and multiplies by 31 after each add, using the
     * same fields as equals so equal objects hash alike. Int arithmetic wraps silently on
     * overflow. With all defaults every string hashes to 0 and each empty list to 1, so only the
     * two lists move the total.
     */
    override fun hashCode(): Int {
        var i = ((this.id.hashCode() * 31) + this.category.hashCode()) * 31
        i = (i + this.sportId.hashCode()) * 31
        i = (i + this.disciplineName.hashCode()) * 31
        i = (i + this.disciplineId.hashCode()) * 31
        i = (i + this.title.hashCode()) * 31
        // The Boolean contributes 1 when true and 0 when false.
        i = (i + (if (this.featured) 1 else 0)) * 31
        i = (i + this.level.hashCode()) * 31
        i = (i + this.intensity.hashCode()) * 31
        i = (i + this.hashtags.hashCode()) * 31
        // The Int duration is added as its own hash, so 45 adds 45.
        i = (i + this.duration) * 31
        i = (i + this.trainer.hashCode()) * 31
        i = (i + this.squareImageUrl.hashCode()) * 31
        i = (i + this.landscapeImageUrl.hashCode()) * 31
        i = (i + this.playlistIds.hashCode()) * 31
        i = (i + this.mainLanguage.hashCode()) * 31
        i = (i + this.androidArUrl.hashCode()) * 31
        i = (i + this.videoMp4Url.hashCode()) * 31
        i = (i + this.videoHlsUrl.hashCode()) * 31
        return i + this.videoTeaserHLS.hashCode()
    }

    override fun toString(): String {
        // Prints every property in constructor order with no quoting. Lists use their own
        // toString, e.g. hashtags=[a, b], so empty strings show as nothing after the equals sign.
        return "VideoSummaryBo(id=" + this.id + ", category=" + this.category + ", sportId=" + this.sportId + ", disciplineName=" + this.disciplineName + ", disciplineId=" + this.disciplineId + ", title=" + this.title + ", featured=" + this.featured + ", level=" + this.level + ", intensity=" + this.intensity + ", hashtags=" + this.hashtags + ", duration=" + this.duration + ", trainer=" + this.trainer + ", squareImageUrl=" + this.squareImageUrl + ", landscapeImageUrl=" + this.landscapeImageUrl + ", playlistIds=" + this.playlistIds + ", mainLanguage=" + this.mainLanguage + ", androidArUrl=" + this.androidArUrl + ", videoMp4Url=" + this.videoMp4Url + ", videoHlsUrl=" + this.videoHlsUrl + ", videoTeaserHLS=" + this.videoTeaserHLS + ")"
    }

    companion object {
        private val serialVersionUID = 1L
    }
}
