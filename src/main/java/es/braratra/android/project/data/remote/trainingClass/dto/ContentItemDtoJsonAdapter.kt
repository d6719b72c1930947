/*
 * Converts ContentItemDto to and from a flat JSON object of five keys, resolving a shared string
 * adapter and a boxed Boolean adapter from Moshi once at construction. Reading matches each name
 * against the options table, routes it by index to the matching adapter, and skips unknown names
 * together with their values. Writing emits the same five keys.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ContentItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContentItemDto>() {
    /**
     * Order matters: positions 0 to 4 here must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "imageUrl",
            "largeImageUrl", "featured")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * javaObjectType asks for the boxed Boolean, whose Moshi adapter accepts JSON null; the
     * primitive type's adapter would reject it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "featured")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ContentItemDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentItemDto {
        var id: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var largeImageUrl: String? = null
        var featured: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> imageUrl = nullableStringAdapter.fromJson(reader)
                3 -> largeImageUrl = nullableStringAdapter.fromJson(reader)
                4 -> featured = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys absent from the input stay null in the result.
        return ContentItemDto(
            id = id,
            title = title,
            imageUrl = imageUrl,
            largeImageUrl = largeImageUrl,
            featured = featured
        )
    }

    override fun toJson(writer: JsonWriter, dto: ContentItemDto?) {
        dto ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All five keys are always written in this fixed order, whatever order they had when read.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, dto.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, dto.title)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, dto.imageUrl)
        writer.name("largeImageUrl")
        nullableStringAdapter.toJson(writer, dto.largeImageUrl)
        writer.name("featured")
        nullableBooleanAdapter.toJson(writer, dto.featured)
        writer.endObject()
    }
}
