/*
 * Converts UpdateAddressResponseDto to and from a JSON object with keys id, personalizationId and
 * rueiData. fromJson streams the object once, matches each key to its index in options and hands
 * the value to the child adapter for that field. toJson writes the three keys in a fixed order
 * through the same child adapters.
 */
package es.braratra.android.project.data.remote.login.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateAddressResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateAddressResponseDto>() {
    /**
     * This order fixes the indices 0, 1 and 2 used in fromJson, so reordering the names means
     * changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "personalizationId", "rueiData")
    /**
     * One String adapter serves both id and personalizationId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "id")
    private val nullableRueiDataDtoAdapter: JsonAdapter<RueiDataDto?> = moshi.adapter(RueiDataDto::class.java, setOf(), "rueiData")

    override fun fromJson(reader: JsonReader): UpdateAddressResponseDto {
        var id: String? = null
        var personalizationId: String? = null
        var rueiData: RueiDataDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> personalizationId = nullableStringAdapter.fromJson(reader)
                2 -> rueiData = nullableRueiDataDtoAdapter.fromJson(reader)
                -1 -> {
                    // Keys that are not in options are consumed and ignored, so extra fields in
                    // the input do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input leaves its field null, and a repeated key keeps its last
        // value.
        return UpdateAddressResponseDto(
            id = id,
            personalizationId = personalizationId,
            rueiData = rueiData
        )
    }

    override fun toJson(writer: JsonWriter, value: UpdateAddressResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("personalizationId")
        nullableStringAdapter.toJson(writer, value.personalizationId)
        writer.name("rueiData")
        nullableRueiDataDtoAdapter.toJson(writer, value.rueiData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UpdateAddressResponseDto)"
}
