/*
 * Maps PageDto to and from a JSON object with eight keys. Seven string fields share one nullable
 * String adapter. The sections key goes to the adapter Moshi supplies for List<PageSectionDto>, so
 * section parsing depends on that element type's adapter. fromJson fills local variables as keys
 * arrive in any order and skips unrecognised keys; it builds PageDto only after endObject. toJson
 * writes all eight keys in a fixed order, nulls included.
 */
package es.braratra.android.project.data.remote.classDetails.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PageDto>() {
    /**
     * Positions in this list are the indexes selectName returns, for example id is 0 and sections
     * is 7; reordering or inserting a key here means renumbering the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "id",
        "imageUrl",
        "largeImageUrl",
        "videoHlsUrl",
        "title",
        "description",
        "template",
        "sections",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Built from a parameterized List type, so each element is read as PageSectionDto instead of
     * an untyped map.
     */
    private val nullableListOfNullablePageSectionDtoAdapter: JsonAdapter<List<PageSectionDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PageSectionDto::class.java,
            ),
            emptySet(),
            "sections",
        )

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("PageDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PageDto {
        var id: String? = null
        var imageUrl: String? = null
        var largeImageUrl: String? = null
        var videoHlsUrl: String? = null
        var title: String? = null
        var description: String? = null
        var template: String? = null
        // A key missing from the input leaves its local at null, and a key that appears twice
        // keeps its last value.
        var sections: List<PageSectionDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> imageUrl = nullableStringAdapter.fromJson(reader)
                2 -> largeImageUrl = nullableStringAdapter.fromJson(reader)
                3 -> videoHlsUrl = nullableStringAdapter.fromJson(reader)
                4 -> title = nullableStringAdapter.fromJson(reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                6 -> template = nullableStringAdapter.fromJson(reader)
                7 -> sections = nullableListOfNullablePageSectionDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PageDto(
            id = id,
            imageUrl = imageUrl,
            largeImageUrl = largeImageUrl,
            videoHlsUrl = videoHlsUrl,
            title = title,
            description = description,
            template = template,
            sections = sections,
        )
    }

    override fun toJson(writer: JsonWriter, value_: PageDto?) {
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
        writer.name("template")
        nullableStringAdapter.toJson(writer, value_.template)
        writer.name("sections")
        nullableListOfNullablePageSectionDtoAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }
}
