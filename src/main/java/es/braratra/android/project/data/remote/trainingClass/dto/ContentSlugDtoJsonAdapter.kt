/*
 * Maps ContentSlugDto to a JSON object holding a single "slugCMS" key, using a nullable string
 * adapter taken from Moshi. Unknown keys are skipped on read, and a missing key gives a null slug.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ContentSlugDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContentSlugDto>() {
    /**
     * The JSON name differs from the Kotlin property: "slugCMS" here fills slug.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("slugCMS")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "slug")

    /**
     * Capacity 36 equals 21 + 14 + 1 characters of the finished string.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ContentSlugDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentSlugDto {
        var slug: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> slug = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentSlugDto(
            slug = slug
        )
    }

    override fun toJson(writer: JsonWriter, dto: ContentSlugDto?) {
        // Null input throws, so nullable callers must wrap this adapter with nullSafe().
        dto ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("slugCMS")
        nullableStringAdapter.toJson(writer, dto.slug)
        writer.endObject()
    }
}
