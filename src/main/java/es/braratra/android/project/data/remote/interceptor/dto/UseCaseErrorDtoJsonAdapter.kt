/*
 * Converts UseCaseErrorDto to and from JSON with Moshi. Reading keeps only the "code" member and
 * parses it through a nullable Int adapter, and writing emits that single member.
 */
package es.braratra.android.project.data.remote.interceptor.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UseCaseErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UseCaseErrorDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("UseCaseErrorDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): UseCaseErrorDto {
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "code" and -1 for any other name, which is skipped with its
            // value. If "code" appears twice, the later value wins. An absent code leaves null.
            when (reader.selectName(this.options)) {
                0 -> code = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UseCaseErrorDto(
            code = code
        )
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value_: UseCaseErrorDto?) {
        // A null DTO cannot be written by this adapter and fails at once.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.nullableIntAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
