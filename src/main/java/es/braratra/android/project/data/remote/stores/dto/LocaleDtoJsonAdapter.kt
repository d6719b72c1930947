/*
 * Maps LocaleDto to and from a JSON object with four currency keys named like the properties. A
 * string adapter serves the three text fields, and an Int adapter serves currencyDecimals.
 * fromJson fills locals while scanning keys in any order and constructs the DTO after endObject.
 * toJson writes all four keys in declaration order.
 */
package es.braratra.android.project.data.remote.stores.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocaleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LocaleDto>() {

    /**
     * Indices 0 to 3 here select the when branches in fromJson, so the two lists must stay in the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "currencyCode",
        "currencyDecimals",
        "currencyFormatPos",
        "currencyGroupingChar"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "currencyCode")

    /**
     * The boxed Int type makes a JSON null read as null. A fractional number such as 2.5 does not
     * fit an Int, so it is rejected rather than truncated.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "currencyDecimals"
    )

    /**
     * 31 characters: 21 for the prefix, 9 for "LocaleDto" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("LocaleDto").append(')') }

    override fun fromJson(reader: JsonReader): LocaleDto {
        var currencyCode: String? = null
        var currencyDecimals: Int? = null
        var currencyFormatPos: String? = null
        var currencyGroupingChar: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currencyCode = nullableStringAdapter.fromJson(reader)
                1 -> currencyDecimals = nullableIntAdapter.fromJson(reader)
                2 -> currencyFormatPos = nullableStringAdapter.fromJson(reader)
                3 -> currencyGroupingChar = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are consumed name first, then value, so extra fields are
                    // ignored instead of causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LocaleDto(
            currencyCode = currencyCode,
            currencyDecimals = currencyDecimals,
            currencyFormatPos = currencyFormatPos,
            currencyGroupingChar = currencyGroupingChar
        )
    }

    /**
     * A null DTO throws. Null fields are handed to their adapters and kept or dropped according to
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, dto: LocaleDto?) {
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currencyCode")
        nullableStringAdapter.toJson(writer, dto.currencyCode)
        writer.name("currencyDecimals")
        nullableIntAdapter.toJson(writer, dto.currencyDecimals)
        writer.name("currencyFormatPos")
        nullableStringAdapter.toJson(writer, dto.currencyFormatPos)
        writer.name("currencyGroupingChar")
        nullableStringAdapter.toJson(writer, dto.currencyGroupingChar)
        writer.endObject()
    }
}
