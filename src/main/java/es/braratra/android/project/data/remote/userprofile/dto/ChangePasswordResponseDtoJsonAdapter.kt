/*
 * Converts ChangePasswordResponseDto to and from JSON. Both fields are nullable, so no key is
 * required and no defaults need tracking; an absent key and a null key both become null.
 */
package es.braratra.android.project.data.remote.userprofile.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangePasswordResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangePasswordResponseDto>() {
    /**
     * Indices 0 and 1 map to the branches in fromJson, so keep this order in step with them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isEmptyResponse", "personalizationId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isEmptyResponse")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "personalizationId")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ChangePasswordResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ChangePasswordResponseDto {
        var isEmptyResponse: Boolean? = null
        var personalizationId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume unmatched names, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                // The last occurrence of a repeated key wins.
                0 -> isEmptyResponse = nullableBooleanAdapter.fromJson(reader)
                1 -> personalizationId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Construction cannot fail here, since both parameters accept null.
        return ChangePasswordResponseDto(
            isEmptyResponse = isEmptyResponse,
            personalizationId = personalizationId
        )
    }

    /**
     * Both keys are written every time, in the order of options.
     */
    override fun toJson(writer: JsonWriter, dto: ChangePasswordResponseDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isEmptyResponse")
        nullableBooleanAdapter.toJson(writer, dto.isEmptyResponse)
        writer.name("personalizationId")
        nullableStringAdapter.toJson(writer, dto.personalizationId)
        writer.endObject()
    }
}
