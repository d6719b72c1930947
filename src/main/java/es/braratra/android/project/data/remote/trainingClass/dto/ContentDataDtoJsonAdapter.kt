/*
 * Reads and writes ContentDataDto as a JSON object whose only known key is "items". The array
 * itself is handed to a list adapter that Moshi builds once at construction. fromJson scans the
 * object's names against a prebuilt options table and discards any unknown name along with its
 * value. toJson writes the same single key back.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ContentDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContentDataDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val nullableListOfNullableContentItemDtoAdapter:
        JsonAdapter<List<ContentItemDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ContentItemDto::class.java), emptySet(), "items")

    /**
     * Capacity 36 is the exact length of the result: 21 characters of "GeneratedJsonAdapter(", 14
     * of "ContentDataDto" and one closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ContentDataDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentDataDto {
        var items: List<ContentItemDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = nullableListOfNullableContentItemDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "items" key leaves items null rather than failing the read.
        return ContentDataDto(
            items = items
        )
    }

    override fun toJson(writer: JsonWriter, dto: ContentDataDto?) {
        dto ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("items")
        nullableListOfNullableContentItemDtoAdapter.toJson(writer, dto.items)
        writer.endObject()
    }
}
