/*
 * Reads and writes ContentCardDto. Its single items key goes to a list adapter that Moshi builds
 * for List of CardItemDto. Other keys are skipped, and a missing items key leaves items null.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContentCardDtoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ContentCardDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The parameterized type makes Moshi supply a list adapter that decodes each element with the
     * adapter for CardItemDto.
     */
    private val nullableListOfNullableCardItemDtoAdapter: JsonAdapter<List<CardItemDto?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CardItemDto::class.java),
                    emptySet(), "items")

    /**
     * Capacity 36 equals 21 prefix characters, 14 for ContentCardDto and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ContentCardDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentCardDto {
        var items: List<CardItemDto?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> items = nullableListOfNullableCardItemDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentCardDto(
                items = items
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentCardDto?) {
        // Throws rather than writing null; wrap the adapter with nullSafe to allow a null value.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        nullableListOfNullableCardItemDtoAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
