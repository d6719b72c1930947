/*
 * Converts PlaylistItemDto to and from a JSON object with keys id, trainingClass and addedAt.
 * Reading matches each key against a fixed option table and hands its value to a String or
 * VideoSummaryDto adapter fetched from Moshi at construction. Writing emits the three keys in that
 * same order.
 */
package es.braratra.android.project.data.remote.playlist.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import es.braratra.android.project.data.remote.video.VideoSummaryDto

class PlaylistItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistItemDto>() {
    /**
     * The order of these names fixes the indexes that selectName returns and that fromJson matches
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "trainingClass", "addedAt")

    /**
     * Shared by id and addedAt; the last argument only names the field in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableVideoSummaryDtoAdapter: JsonAdapter<VideoSummaryDto?> =
        moshi.adapter(VideoSummaryDto::class.java, emptySet(), "trainingClass")

    override fun toString(): String = "GeneratedJsonAdapter(PlaylistItemDto)"

    override fun fromJson(reader: JsonReader): PlaylistItemDto {
        var id: String? = null
        var trainingClass: VideoSummaryDto? = null
        var addedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, and keys left out stay null.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> trainingClass = nullableVideoSummaryDtoAdapter.fromJson(reader)
                2 -> addedAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown key: drop its name and its whole value, nested or not, so extra
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PlaylistItemDto(id, trainingClass, addedAt)
    }

    override fun toJson(writer: JsonWriter, value: PlaylistItemDto?) {
        // A top-level null is refused; callers that must write null wrap this adapter with
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("trainingClass")
        nullableVideoSummaryDtoAdapter.toJson(writer, value.trainingClass)
        writer.name("addedAt")
        nullableStringAdapter.toJson(writer, value.addedAt)
        writer.endObject()
    }
}
