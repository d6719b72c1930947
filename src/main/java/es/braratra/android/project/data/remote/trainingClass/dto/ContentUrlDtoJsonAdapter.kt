/*
 * Maps ContentUrlDto to a JSON object with one "url" key, delegating the string to a nullable
 * adapter resolved from Moshi. fromJson skips unrecognised keys with their values and returns a
 * null url when the key is missing.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ContentUrlDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContentUrlDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Capacity 35 is exact: 21 characters of prefix, 13 of "ContentUrlDto" and one parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ContentUrlDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentUrlDto {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "url" key keeps only the last value.
                0 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentUrlDto(
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, dto: ContentUrlDto?) {
        // Null input throws; wrap with nullSafe() for nullable writes.
        dto ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, dto.url)
        writer.endObject()
    }
}
