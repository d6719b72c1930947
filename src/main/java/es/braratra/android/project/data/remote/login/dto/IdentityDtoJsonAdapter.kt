/*
 * Moshi adapter that maps IdentityDto to and from a two-key JSON object. IdentityDto declares no
 * defaults, so fromJson needs no presence mask: absent keys simply reach the primary constructor
 * as null.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [IdentityDto].
 */
class IdentityDtoJsonAdapter(moshi: Moshi) : JsonAdapter<IdentityDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "personalizationId")

    /**
     * Boxed Long so a JSON null maps to a null userId.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "userId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "personalizationId")

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. An empty object {} yields
     * IdentityDto(null, null).
     */
    override fun fromJson(reader: JsonReader): IdentityDto {
        var userId: Long? = null
        var personalizationId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = nullableLongAdapter.fromJson(reader)
                1 -> personalizationId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return IdentityDto(
            userId = userId,
            personalizationId = personalizationId
        )
    }

    /**
     * Writes both keys even when their values are null; a null value throws unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: IdentityDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("userId")
        nullableLongAdapter.toJson(writer, value.userId)
        writer.name("personalizationId")
        nullableStringAdapter.toJson(writer, value.personalizationId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IdentityDto)"
}
