/*
 * Converts RunningChallengeSummaryDto to and from JSON with Moshi's streaming reader and writer.
 * The constructor fetches one adapter per value type from the given Moshi. fromJson walks the
 * object's keys, matches each one against the options table by index and hands its value to the
 * matching adapter. toJson writes all eight keys in a fixed order through the same adapters. The
 * options list and the numbered branches must stay aligned, because only the index ties a key to a
 * property.
 */
package es.braratra.android.project.data.remote.runningChallenge.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RunningChallengeSummaryDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RunningChallengeSummaryDto>() {

    /**
     * The position of each name here is the number selectName returns, so reordering this list
     * silently swaps properties in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "landscapeImageUrl",
        "squareImageUrl",
        "videoTeaserHls",
        "distance",
        "progress",
        "userEndDate"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType asks for boxed Integer, whose adapter accepts JSON null; the primitive int
     * adapter would reject a null distance.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "distance")

    private val nullableProgressDtoAdapter: JsonAdapter<ProgressDto?> =
        moshi.adapter(ProgressDto::class.java, emptySet(), "progress")

    /**
     * The capacity equals the text length, 21 + 26 + 1 = 48 characters, so the builder never
     * grows.
     */
    override fun toString(): String =
        buildString(capacity = 48) {
            append("GeneratedJsonAdapter(")
            append("RunningChallengeSummaryDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RunningChallengeSummaryDto {
        var id: String? = null
        var title: String? = null
        var landscapeImageUrl: String? = null
        var squareImageUrl: String? = null
        var videoTeaserHls: String? = null
        var distance: Int? = null
        var progress: ProgressDto? = null
        var userEndDate: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched key yields -1 without consuming the name, so both the name and the
            // value must be skipped. A repeated key overwrites the earlier value:
            // {"id":"a","x":1,"id":"b"} gives id "b" and ignores x.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> landscapeImageUrl = nullableStringAdapter.fromJson(reader)
                3 -> squareImageUrl = nullableStringAdapter.fromJson(reader)
                4 -> videoTeaserHls = nullableStringAdapter.fromJson(reader)
                5 -> distance = nullableIntAdapter.fromJson(reader)
                6 -> progress = nullableProgressDtoAdapter.fromJson(reader)
                7 -> userEndDate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown property: skip its name and value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RunningChallengeSummaryDto(
            id = id,
            title = title,
            landscapeImageUrl = landscapeImageUrl,
            squareImageUrl = squareImageUrl,
            videoTeaserHls = videoTeaserHls,
            distance = distance,
            progress = progress,
            userEndDate = userEndDate
        )
    }

    /**
     * Every property is written, including nulls; whether a null one appears in the output depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, dto: RunningChallengeSummaryDto?) {
        if (dto == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, dto.id)

        writer.name("title")
        nullableStringAdapter.toJson(writer, dto.title)

        writer.name("landscapeImageUrl")
        nullableStringAdapter.toJson(writer, dto.landscapeImageUrl)

        writer.name("squareImageUrl")
        nullableStringAdapter.toJson(writer, dto.squareImageUrl)

        writer.name("videoTeaserHls")
        nullableStringAdapter.toJson(writer, dto.videoTeaserHls)

        writer.name("distance")
        nullableIntAdapter.toJson(writer, dto.distance)

        writer.name("progress")
        nullableProgressDtoAdapter.toJson(writer, dto.progress)

        writer.name("userEndDate")
        nullableStringAdapter.toJson(writer, dto.userEndDate)

        writer.endObject()
    }
}
