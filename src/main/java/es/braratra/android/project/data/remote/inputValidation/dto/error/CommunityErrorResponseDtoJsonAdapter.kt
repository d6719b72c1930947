/*
 * Reads and writes CommunityErrorResponseDto as a JSON object with four optional keys. Parsing
 * looks up each key in an options table by index. Strings are decoded through one shared String
 * adapter and status through a boxed Int adapter, and unknown keys are skipped. Writing always
 * emits all four keys in the same order.
 */
package es.braratra.android.project.data.remote.inputValidation.dto.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommunityErrorResponseDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<CommunityErrorResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "status", "title",
            "detail")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * javaObjectType selects the boxed Integer type rather than primitive int, so a JSON null for
     * status decodes to null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(CommunityErrorResponseDto)") }

    override fun fromJson(reader: JsonReader): CommunityErrorResponseDto? {
        var type: String? = null
        var status: Int? = null
        var title: String? = null
        var detail: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = nullableStringAdapter.fromJson(reader)
                // The Int adapter rejects a fractional number such as 404.5, while a whole number
                // such as 404 is read as 404.
                1 -> status = nullableIntAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> detail = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommunityErrorResponseDto(
                type = type,
                status = status,
                title = title,
                detail = detail
        )
    }

    override fun toJson(writer: JsonWriter, value: CommunityErrorResponseDto?) {
        // A null value throws before anything is written, so nulls must be handled by the caller
        // or by wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value.status)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("detail")
        nullableStringAdapter.toJson(writer, value.detail)
        writer.endObject()
    }
}
