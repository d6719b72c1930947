/*
 * Reads and writes ContentCommercialCollectionDto. It maps the commercialCollectionId key to the
 * id property through a nullable String adapter and skips every other key.
 */
package es.braratra.android.project.data.remote.trainingClass.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentCommercialCollectionDtoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ContentCommercialCollectionDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("commercialCollectionId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Capacity 52 is 21 prefix characters, 30 for the class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ContentCommercialCollectionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentCommercialCollectionDto {
        // If commercialCollectionId is absent, id stays null; if it repeats, the last value wins.
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed name first, then value, so the loop can go on to
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContentCommercialCollectionDto(
                id = id
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentCommercialCollectionDto?) {
        // Only a null object throws here; a null id inside it is still handed to the string
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commercialCollectionId")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
