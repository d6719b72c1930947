/*
 * Reads and writes OyshoTrainingCauseErrorDto by hand; Moshi locates it by name through the
 * @JsonClass annotation. One nullable String adapter serves all three keys. fromJson matches names
 * by index against a fixed table, and toJson writes code, description and key in that order.
 */
package es.braratra.android.project.data.remote.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OyshoTrainingCauseErrorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OyshoTrainingCauseErrorDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "description", "key")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): OyshoTrainingCauseErrorDto {
        var code: String? = null
        var description: String? = null
        var key: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 to 2 follow the options order. -1 marks an unmatched key, skipped with its
            // value so parsing continues.
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                1 -> description = stringAdapter.fromJson(reader)
                2 -> key = stringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return OyshoTrainingCauseErrorDto(code, description, key)
    }

    /**
     * A null cause throws here; writing one needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: OyshoTrainingCauseErrorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)

        writer.name("description")
        stringAdapter.toJson(writer, value.description)

        writer.name("key")
        stringAdapter.toJson(writer, value.key)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(48) { append("GeneratedJsonAdapter(OyshoTrainingCauseErrorDto)") }
}
