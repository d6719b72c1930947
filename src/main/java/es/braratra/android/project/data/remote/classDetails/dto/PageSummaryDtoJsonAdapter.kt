/*
 * Reads and writes PageSummaryDto as a flat JSON object of six string keys using Moshi. fromJson
 * walks the object's keys and uses each key's position in options to choose which local to fill
 * through the shared string adapter. It builds the DTO only once the object closes, so keys may
 * arrive in any order. toJson writes the same six keys in the same order as options.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PageSummaryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PageSummaryDto>() {
    /**
     * Positions 0 to 5 here must match the when branches in fromJson. toJson writes the keys in
     * this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "imageUrl",
        "largeImageUrl",
        "videoHlsUrl",
        "title",
        "description"
    )

    /**
     * A single String adapter, labelled "id", reads and writes all six keys, since every field is
     * a nullable string.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun toString(): String = "GeneratedJsonAdapter(PageSummaryDto)"

    /**
     * Example: {"id":"p1","rank":3} gives id p1 and leaves the other five fields null, because
     * rank is not in options and is skipped.
     */
    override fun fromJson(reader: JsonReader): PageSummaryDto {
        reader.beginObject()
        var id: String? = null
        var imageUrl: String? = null
        var largeImageUrl: String? = null
        var videoHlsUrl: String? = null
        var title: String? = null
        var description: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                2 -> largeImageUrl = nullableStringAdapter.fromJson(reader)
                3 -> videoHlsUrl = nullableStringAdapter.fromJson(reader)
                4 -> title = nullableStringAdapter.fromJson(reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PageSummaryDto(
            id = id,
            imageUrl = imageUrl,
            largeImageUrl = largeImageUrl,
            videoHlsUrl = videoHlsUrl,
            title = title,
            description = description
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PageSummaryDto?
    ) {
        // A null DTO is rejected outright. Null fields are handed to the string adapter, and the
        // writer's serializeNulls setting decides whether they are written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("largeImageUrl")
        nullableStringAdapter.toJson(writer, value_.largeImageUrl)
        writer.name("videoHlsUrl")
        nullableStringAdapter.toJson(writer, value_.videoHlsUrl)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
